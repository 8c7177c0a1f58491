/*
 * Shows a downloaded title's cover, decoded from stored bytes, and its name in a recycler row.
 * Tapping the cover opens DownloadedMangaChapterActivity with the product id. The holder is its
 * own click listener, and set attaches it to the image, so no tap is handled before the first
 * bind.
 */
package com.telberix.ViewHolders

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Activity.DownloadedMangaChapterActivity
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.R

class VH_DownloadManga(itemView:View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private  lateinit var image: ImageView
    private  lateinit var txt_productname: TextView
    /**
     * Written by set and read by onClick, so a tap sends the id from the most recent bind.
     */
    var id:String=""
    lateinit var items:DownloadedMangaPojo

    init {
        image=itemView.findViewById(R.id.customrec_recentlyfifteen_img_ChapterImage)
        txt_productname=itemView.findViewById(R.id.customrec_recentlyfifteen_txt_ProductName)
    }

    override fun onClick(v: View?) {
        // The listener is attached only to the image, so this check passes for cover taps alone.
        if(v!!.id ==R.id.customrec_recentlyfifteen_img_ChapterImage) {
            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation((itemView.context as AppCompatActivity))
            val intent = Intent(itemView.context, DownloadedMangaChapterActivity::class.java)
            intent.putExtra(Ids.productid.toString(), id)
            startActivity(itemView.context, intent, compat.toBundle())
        }
    }

    fun set(item: DownloadedMangaPojo, position: Int){
        items=item
        // kapakResmi must not be null or the !! throws.
        GlideCentralPoint.pictureforByte(itemView.context,image,item.kapakResmi!!)
        txt_productname.text=item.productName
        id=item.productID!!

        // Registering again on each bind replaces the previous listener.
        image.setOnClickListener(this)
    }

}
