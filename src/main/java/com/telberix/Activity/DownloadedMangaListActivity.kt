/*
 * Hosts DownloadMangaFragment in the ActDownloadedList_frm_fragment container; replace swaps out
 * any fragment already there, including one restored after recreation.
 */
package com.telberix.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telberix.Fragments.DownloadMangaFragment
import com.telberix.R

class DownloadedMangaListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloaded_manga_list)

        supportFragmentManager.beginTransaction()
            .replace(R.id.ActDownloadedList_frm_fragment, DownloadMangaFragment())
            .commit()
    }

}
