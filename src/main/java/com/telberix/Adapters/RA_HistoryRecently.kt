/*
 * Lists recent HistoryManga entries with a 1-based rank, one custom_rec_recentlyfifteenmanga row
 * per entry. Unlike RA_HistoryAllRecently, it reports removal of a single row instead of
 * refreshing the whole list, and it offers no way to clear all entries.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.DatabasePackage.Table.HistoryManga
import com.telberix.R
import com.telberix.ViewHolders.VH_HistoryRecently

class RA_HistoryRecently(items: ArrayList<HistoryManga>, _context: Context):RecyclerView.Adapter<VH_HistoryRecently>() {
    var items: ArrayList<HistoryManga>
    var _context: Context
    init {
        this.items = items
        this._context = _context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_HistoryRecently {
        val view: View
        view = LayoutInflater.from(_context).inflate(R.layout.custom_rec_recentlyfifteenmanga, parent, false)
        return VH_HistoryRecently(view)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: VH_HistoryRecently, position: Int) {
        val o=items[position]
        // Ranks start at 1, so position 0 shows as 1 and position 4 shows as 5.
        holder.set(o,position+1)
    }
    fun getChapterId(position: Int):String{
        return items.get(position).chapterID
    }
    fun removeItem(position: Int) {
        items.removeAt(position)
        // Only the removed position is reported, so RecyclerView animates that one row out instead
        // of redrawing the whole list.
        notifyItemRemoved(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position has its own type, so a holder is never reused for a different position.
        return if (position==0)
            0
        else
            position
    }

}
