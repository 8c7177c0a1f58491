package com.telberix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.util.DisplayMetrics
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

// Images of the blog's HTML: an empty drawable is returned at once and filled when Glide has loaded the picture.
class URLImageParser(var textView: TextView, var context: Context, var displayMetrics: DisplayMetrics) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val drawable = LevelListDrawable()
        Glide.with(context).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // the picture fills the screen's width, keeping its proportions
                val width = displayMetrics.widthPixels
                // Integer math with the multiplication first: an 800x600 picture on a
                // 1080-pixel-wide screen gets 600 * 1080 / 800 = 810.
                val height = resource.height * width / resource.width
                drawable.addLevel(1, 1, BitmapDrawable(context.resources, resource))
                // The bounds are set only once the picture has loaded, so until then the drawable
                // takes no space.
                drawable.setBounds(0, 0, width, height)
                drawable.level = 1
                // set the text again so the TextView lays the picture out
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return drawable
    }
}
