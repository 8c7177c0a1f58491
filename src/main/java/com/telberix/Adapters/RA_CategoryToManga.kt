/*
 * Shows GetCategoryToProductResult items with the first row styled as a header. getItemViewType
 * marks position 0 with type 0, and onCreateViewHolder picks the header layout for that type and
 * the plain row layout for every other type. Every row is given a 1-based rank alongside its item.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.CategoryToMangaPojo.GetCategoryToProductResult
import com.telberix.R
import com.telberix.ViewHolders.VH_CategoryToManga

class RA_CategoryToManga(_context: Context, items: List<GetCategoryToProductResult>):RecyclerView.Adapter<VH_CategoryToManga>() {
    var items:List<GetCategoryToProductResult>
    var _context: Context
    init {
        this.items=items
        this._context = _context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_CategoryToManga {
        val view: View
        // The first row uses the header layout
        if (viewType==0)
            view = LayoutInflater.from(_context).inflate(R.layout.custom_recheader_topmangalist, parent, false)
        else
            view = LayoutInflater.from(_context).inflate(R.layout.custom_rec_topmangalist, parent, false)
        return VH_CategoryToManga(view)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: VH_CategoryToManga, position: Int) {
        // position+1 turns the 0-based position into a rank, so the header row gets 1 and the
        // tenth row gets 10.
        holder.set(items[position], position+1 )
    }

    override fun getItemViewType(position: Int): Int {
        // Any other position returns itself as its type. Each row therefore has its own type, and
        // a holder is reused only for that same position.
        return if (position==0)
            0
        else
            position
    }



}
