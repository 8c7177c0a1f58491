/*
 * Shows or hides one ProgressBar shared by every instance; assign it before calling play or pause.
 */
package com.telberix.Usefull

import android.content.Context
import android.view.View
import android.widget.ProgressBar

class ProgressBarManager(var context: Context){
    companion object{
        var progressBar:ProgressBar?= null
    }

    fun play(){
        progressBar!!.visibility=View.VISIBLE
    }

    fun pause(){
        progressBar!!.visibility=View.INVISIBLE
    }
}
