/*
 * Binds BlogModel items into carousel rows. onCreateViewHolder inflates custom_rec_blog and wraps
 * it in BlogViewHolder, which looks up its four views once per row. onBindViewHolder then fills
 * those views from the item at the position, with the picture loaded through GlideCentralPoint.
 * The single listener given to setOnClickListener serves every row and receives the bound model on
 * a tap; if no listener is set, taps do nothing.
 */
package com.telberix.CarouselFiles

import alirezat775.lib.carouselview.CarouselAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.R

// Adapter of the blog carousel: picture, title, subject and read count of each post; a tap calls OnClick.
class SampleAdapter(var context: Context) : CarouselAdapter() {

    /**
     * The click lambda reads this field when the tap happens, not when the row is bound, so a
     * listener set after binding still receives taps.
     */
    var onClick: OnClick? = null

    fun setOnClickListener(onClick: OnClick?) {
        this.onClick = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_rec_blog, parent, false)
        return BlogViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // This cast holds only while every item given to the carousel is a BlogModel; any other
        // CarouselModel makes it throw ClassCastException.
        val model = getItems()[position] as BlogModel
        val vh = holder as BlogViewHolder
        GlideCentralPoint.blogPicture(context, model.image, vh.img_blog)
        vh.txt_title.text = model.baslik
        vh.txt_subject.text = model.konu
        vh.txt_readCount.text = model.okunma
        vh.itemView.setOnClickListener {
            onClick?.click(model)
        }
    }

    inner class BlogViewHolder(itemView: View) : CarouselViewHolder(itemView) {
        var img_blog: ImageView = itemView.findViewById(R.id.customrec_blog_img_BlogImage)
        var txt_title: TextView = itemView.findViewById(R.id.customrec_blog_txt_Title)
        var txt_subject: TextView = itemView.findViewById(R.id.customrec_blog_txt_Subject)
        var txt_readCount: TextView = itemView.findViewById(R.id.customrec_blog_txt_ReadCount)
    }

    interface OnClick {
        fun click(model: BlogModel)
    }
}
