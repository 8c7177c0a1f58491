/*
 * Shows items.newRecentlyFifteenMangaResult in a RecyclerView with a single row layout for every
 * position and no header row, binding each entry only by its index.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.news.NewFifteenRecentlyMangaPojo.NewRecentlyFifteenManga
import com.telberix.R
import com.telberix.ViewHolders.VH_RecentlyMangaFifteen

class RA_RecentlyMangaFifteen(var items: NewRecentlyFifteenManga, var _context: Context) : RecyclerView.Adapter<VH_RecentlyMangaFifteen>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_RecentlyMangaFifteen {
        val view = LayoutInflater.from(_context).inflate(R.layout.custom_rec_recentlyfifteenmanga, parent, false)

        return VH_RecentlyMangaFifteen(view)
    }

    override fun getItemCount(): Int {
        return items.newRecentlyFifteenMangaResult.size
    }

    override fun onBindViewHolder(holder: VH_RecentlyMangaFifteen, position: Int) {

        // Unlike the recently-manga adapter, set gets only the entry and no extra number; position
        // stays within the size reported by getItemCount.
        holder.set(items.newRecentlyFifteenMangaResult[position])


    }



}
