/*
 * Shows a list of page bitmaps and, on each bind, tells the hosting context through ILastPage
 * whether the last page was just bound. The context must implement ILastPage, because it is cast
 * to that type when the adapter is built; every holder also gets the ISelectedMangaPage listener.
 */
package com.telberix.Adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Interfaces.ILastPage
import com.telberix.Interfaces.ISelectedMangaPage
import com.telberix.R
import com.telberix.ViewHolders.VH_MangaPages
import java.util.ArrayList

class RA_MangaBitmapPages(
    var context: Context, bitmapList: ArrayList<Bitmap>,
    var listener: ISelectedMangaPage
) : RecyclerView.Adapter<VH_MangaPages>() {

    var items: ArrayList<Bitmap> = bitmapList

    var pageListener: ILastPage = context as ILastPage


    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH_MangaPages, position: Int) {
        // With 5 bitmaps, binding position 4 calls fadeIn and any other position calls fadeOut, so
        // the state follows whichever row was bound last.
        if (position == items.size - 1) {
            pageListener.fadeIn()
        } else {
            pageListener.fadeOut()
        }
        holder.set(items[position], listener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_MangaPages =
        VH_MangaPages(
            LayoutInflater.from(context).inflate(R.layout.custom_rec_mangapages, parent, false)
        )
}
