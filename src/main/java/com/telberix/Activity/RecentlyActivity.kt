/*
 * Shows the activity_recently layout and does nothing else.
 */
package com.telberix.Activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.telberix.R

class RecentlyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recently)
    }
}
