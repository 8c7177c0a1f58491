/*
 * Shows a ranked list of popular manga in which the first row uses a header layout and every later
 * row uses the regular list layout.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Pojos.PopularMangaProfile.GetPopulerMangaResult
import com.telberix.R
import com.telberix.ViewHolders.VH_PopularManga

class RA_PopularManga(
    var _context: Context, items: List<GetPopulerMangaResult>,
) : RecyclerView.Adapter<VH_PopularManga>() {

    var items: List<GetPopulerMangaResult> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_PopularManga {
        val view = if (viewType == 0) {
            LayoutInflater.from(_context)
                .inflate(R.layout.custom_recheader_topmangalist, parent, false)
        } else {
            LayoutInflater.from(_context).inflate(R.layout.custom_rec_topmangalist, parent, false)
        }
        return VH_PopularManga(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH_PopularManga, position: Int) {
        val model = items[position]
        // The rank shown is one-based, so position 0 is bound as 1.
        holder.set(model, position + 1)
    }

    /**
     * Each nonzero position returns its own number, so every later row has a distinct type that
     * RecyclerView only recycles for that same position. onCreateViewHolder treats all nonzero
     * types alike: positions 1 and 2 both inflate custom_rec_topmangalist.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            position
        }
    }
}
