/*
 * Feeds items.newRecentlyMangaResult into a RecyclerView, with a header layout for the first row
 * and a row layout for every other position, and binds each holder with its entry plus a 1-based
 * number.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.news.NewRecentlyMangaPojo.NewRecentlyManga
import com.telberix.R
import com.telberix.ViewHolders.VH_RecentlyManga

class RA_RecentlyManga(var items: NewRecentlyManga, var _context: Context) : RecyclerView.Adapter<VH_RecentlyManga>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_RecentlyManga {
        // the first row is a header with its own layout
        val view: View = if (viewType == 0) {
            LayoutInflater.from(_context).inflate(R.layout.custom_recheader_recentlymanga, parent, false)

        } else {
            LayoutInflater.from(_context).inflate(R.layout.custom_rec_recentlymanga, parent, false)
        }
        return VH_RecentlyManga(view)
    }

    override fun getItemCount(): Int {
        return items.newRecentlyMangaResult.size
    }

    override fun onBindViewHolder(holder: VH_RecentlyManga, position: Int) {
        // The second argument is one more than the position, so position 0 is bound with 1 and
        // position 4 with 5.
        holder.set(items.newRecentlyMangaResult[position], position + 1)
    }

    /**
     * Position 0 gives type 0 and any other position returns itself, so position 3 gets type 3 and
     * the row layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else position
    }


}
