/*
 * Lists downloaded chapters from a mutable list kept by reference, one
 * custom_rec_downloadedmangachapter row per item. Callers should use getChapterID and getProductID
 * to map a position to its identifiers before calling removeItem. After removal, that position
 * points to a different item or lies past the end.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_DownloadMangaChapter

class RA_DownloadMangaChapter(items: ArrayList<DownloadedMangaPojo>, _context: Context):RecyclerView.Adapter<VH_DownloadMangaChapter>() {
    var items:ArrayList<DownloadedMangaPojo>
    var _context: Context
    init {
        this.items = items
        this._context = _context
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_DownloadMangaChapter {
        val view: View

            view = LayoutInflater.from(_context).inflate(R.layout.custom_rec_downloadedmangachapter, parent, false)
        return VH_DownloadMangaChapter(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH_DownloadMangaChapter, position: Int) {
        val o=items[position]
        // The 0-based position is passed so the holder knows its row.
        holder.set(o,position)
    }
    fun getChapterID(position: Int):String{
        return items.get(position).chapterID
    }
    fun getProductID(position: Int):String{
        return items.get(position).productID
    }
    fun removeItem(position: Int) {
        items.removeAt(position)
        // A full refresh rebinds all rows, so the positions passed to set match the shortened
        // list.
        notifyDataSetChanged()
    }
    fun removeAllItem(){
        items.clear()
        // This also clears the caller's list, since it is the same object.
        notifyDataSetChanged()
    }
    override fun getItemViewType(position: Int): Int {
        // Position 0 and every other position each get their own type. Creation ignores viewType,
        // so this only keeps holders from being shared between positions.
        return if (position==0)
            0
        else
            position
    }
}
