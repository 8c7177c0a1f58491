/*
 * Shows one manga page image, either loaded from a String through GlideCentralPoint.mangaPage or
 * set straight from a Bitmap. Either set call stores the ISelectedMangaPage listener. A tap on the
 * image reports the holder's position to that listener, so set must run before any tap.
 */
package com.telberix.ViewHolders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Interfaces.ISelectedMangaPage
import com.telberix.R

class VH_MangaPages(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    lateinit var img : ImageView
    lateinit var listener: ISelectedMangaPage
    init {
        img = itemView.findViewById(R.id.ftmangapages_img_page)
        img.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        listener.selectedPage(position)
    }

    fun set(item: String, listener: ISelectedMangaPage) {
        this.listener = listener
        GlideCentralPoint.mangaPage(itemView.context, item, img)
    }

    fun set(item: Bitmap, listener: ISelectedMangaPage) {
        this.listener = listener
        try {

            img.setImageBitmap(item)


        }catch (e : Exception)
        {
            // A failure here is only printed to standard output.
            println("sorun=> vh "+e.localizedMessage)
        }
    }

}
