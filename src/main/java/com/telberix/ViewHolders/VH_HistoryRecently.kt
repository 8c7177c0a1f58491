/*
 * Shows a reading-history entry as a read-only list row that opens MangaProfileActivity for its
 * product when tapped anywhere on the row. It offers no removal and takes no listener. Each call
 * to set rebinds the image and names and replaces the row's click handler.
 */
package com.telberix.ViewHolders

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Activity.MangaProfileActivity
import com.telberix.DatabasePackage.Table.HistoryManga
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.R

class VH_HistoryRecently(v:View) :RecyclerView.ViewHolder(v)
{
    private val image: ImageView = itemView.findViewById(R.id.customrec_recentlyfifteen_img_ChapterImage)
    private val txt_productname:TextView = itemView.findViewById(R.id.customrec_recentlyfifteen_txt_ProductName)
    private val txt_chaptername:TextView = itemView.findViewById(R.id.customrec_recentlyfifteen_txt_ChapterName)
    fun set(item: HistoryManga,position: Int){
        // item.image must not be null, or the !! throws.
        GlideCentralPoint.pictureforByte(itemView.context ,image,item.image!!)
        txt_productname.text = item.productName
        txt_chaptername.text = item.chapterName
        // Copied into a local so the click lambda sends the productID of this bind; a later set
        // installs a new lambda with the new value.
        val id = item.productID
        itemView.setOnClickListener {
            val animation =
                ActivityOptionsCompat.makeSceneTransitionAnimation((itemView.context) as AppCompatActivity)
            val intent = Intent(itemView.context, MangaProfileActivity::class.java)
            intent.putExtra(Ids.productid.toString(), id)
            ContextCompat.startActivity(itemView.context, intent, animation.toBundle())
        }
    }
}
