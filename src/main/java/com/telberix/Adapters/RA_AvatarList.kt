/*
 * Shows each entry of AvatarListResult from the given AvatarPojo as one row. Each row is inflated
 * from custom_rec_avatarlist and filled by VH_AvatarList.setEt.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.AvatarPojo.AvatarPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_AvatarList

class RA_AvatarList(_context: Context, _items: AvatarPojo) :RecyclerView.Adapter<VH_AvatarList>() {
    var context: Context = _context
    var items: AvatarPojo = _items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_AvatarList {
        val view: View
        view = LayoutInflater.from(context).inflate(R.layout.custom_rec_avatarlist, parent, false)
        return VH_AvatarList(view)
    }

    override fun getItemCount(): Int {
       // The count is read from AvatarListResult inside the wrapper on every call, so it follows
       // that list's current size.
       return items.AvatarListResult.size
    }

    override fun onBindViewHolder(holder: VH_AvatarList, position: Int) {
        holder.setEt(items.AvatarListResult[position])
    }


}
