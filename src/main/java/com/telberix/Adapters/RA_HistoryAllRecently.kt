/*
 * Lists HistoryManga entries and gives every row the IDeleteItem listener passed in at
 * construction. getChapterId maps a position to a chapter id. removeItem and removeAllItem change
 * the list shared with the caller and redraw every row.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.DatabasePackage.Table.HistoryManga
import com.telberix.Interfaces.IDeleteItem
import com.telberix.R
import com.telberix.ViewHolders.VH_HistoryAllRecently

class RA_HistoryAllRecently(items: ArrayList<HistoryManga>, _context: Context, listener: IDeleteItem):RecyclerView.Adapter<VH_HistoryAllRecently>() {
    var items: ArrayList<HistoryManga>
    var _context: Context
    var listener:IDeleteItem
    init {
        this.items = items
        this._context = _context
        this.listener=listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_HistoryAllRecently {
        val view: View
        view = LayoutInflater.from(_context).inflate(R.layout.custom_rec_historyallrecently, parent, false)
        return VH_HistoryAllRecently(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH_HistoryAllRecently, position: Int) {
        val o=items[position]
        // The same listener instance goes to every row, along with that row's 0-based position.
        holder.set(o,position,listener)
    }
    fun getChapterId(position: Int):String{
        // Read the id before calling removeItem; afterwards the same position refers to the next
        // item.
        return items.get(position).chapterID
    }
    fun removeItem(position: Int) {
        items.removeAt(position)
        // The full refresh rebinds each row with its new position, so listener callbacks report
        // the right position.
        notifyDataSetChanged()
    }
    fun removeAllItem(){
        items.clear()
        notifyDataSetChanged()
    }
    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type. Creation ignores it, so holders are not reused
        // between positions.
        return if (position==0)
            0
        else
            position
    }

}
