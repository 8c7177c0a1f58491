/*
 * Callbacks that fade content in or out and hand over a list of bitmaps.
 */
package com.telberix.Interfaces

import android.graphics.Bitmap

import java.util.ArrayList

interface ILastPage {

    fun fadeIn();

    fun fadeOut()

    fun getBitmap(bitmapList:ArrayList<Bitmap>)

}
