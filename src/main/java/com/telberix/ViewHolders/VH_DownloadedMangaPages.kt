/*
 * Shows one downloaded manga page by passing its raw image bytes to the shared Glide helper; click
 * handling is declared but no listener is registered and onClick does nothing.
 */
package com.telberix.ViewHolders

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.R

class VH_DownloadedMangaPages(itemx: View) : RecyclerView.ViewHolder(itemx), View.OnClickListener {
    lateinit var img: ImageView

    init {
        img = itemx.findViewById(R.id.ftmangapages_img_page)
    }

    fun set(item: ByteArray) {
        GlideCentralPoint.mangaPage(itemView.context, item, img)
    }

    override fun onClick(v: View?) {

    }

}
