/*
 * Shows the PremiumPriceInfo list nested inside VIPHavaleBilgisiResult of the given HavalePojos,
 * one custom_rec_order_havale row per entry. The count and the bound entry are both read through
 * that same path, so they refer to the same list.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.HavalePojos.HavalePojos
import com.telberix.R
import com.telberix.ViewHolders.VH_HavaleList

class RA_HavaleList(_items: HavalePojos, _context: Context) :RecyclerView.Adapter<VH_HavaleList>() {
    var context: Context
    var items: HavalePojos
    init {
        this.items=_items
        this.context = _context

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_HavaleList {
        val view: View
        view = LayoutInflater.from(context).inflate(R.layout.custom_rec_order_havale, parent, false)
        return VH_HavaleList(view)
    }

    override fun getItemCount(): Int {
       return items.VIPHavaleBilgisiResult.PremiumPriceInfo.size
    }

    override fun onBindViewHolder(holder: VH_HavaleList, position: Int) {
        // The holder gets the entry together with its 0-based position.
        holder.setData(items.VIPHavaleBilgisiResult.PremiumPriceInfo[position],position)
    }


}
