/*
 * Shows the resim list of one DownloadedMangaPojo as pages. Each element gets its own row,
 * inflated from custom_rec_mangapages and filled by VH_DownloadedMangaPages.set.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_DownloadedMangaPages

class RA_DownloadedMangaPages(context: Context, items: DownloadedMangaPojo):RecyclerView.Adapter<VH_DownloadedMangaPages>() {
    var items: DownloadedMangaPojo
    var context: Context
    init {
        this.items=items
        this.context = context
    }
    override fun getItemCount(): Int {
       // The count comes from the resim list of the single item, so an empty list shows no pages.
       return items.resim.size
    }

    override fun onBindViewHolder(holder: VH_DownloadedMangaPages, position: Int) {
        // Each element is passed on its own; the holder does not receive the position.
        holder.set(items.resim[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_DownloadedMangaPages {
        val view: View
        view = LayoutInflater.from(context).inflate(R.layout.custom_rec_mangapages, parent, false)
        return VH_DownloadedMangaPages(view)
    }
}
