package com.telberix.Usefull

import android.widget.ImageView

// Static holder for an ImageView and the current wallpaper URL.
class BitmapSaver {

    companion object {
        lateinit var imageView: ImageView
        lateinit var currentWallpaperUrl: String

        fun saveBitmap(img: ImageView) {
            this.imageView = img
        }

        /**
         * This returns the stored ImageView. Because imageView is lateinit, it throws if
         * saveBitmap has not run.
         */
        fun getBitmap(): ImageView {
            return imageView
        }
    }
}
