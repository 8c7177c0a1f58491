/*
 * Shows the pages of one downloaded chapter. onCreate reads the chapter id from the launching
 * intent, loads that chapter's stored details from the local DownloadedMangaLite database and
 * hands them to RA_DownloadedMangaPages, which a vertically scrolling RecyclerView displays.
 */
package com.telberix.Activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Adapters.RA_DownloadedMangaPages
import com.telberix.DatabasePackage.DownloadedMangaLite
import com.telberix.Ids
import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.R

class DownloadedMangaReadingActivity : AppCompatActivity() {

    lateinit var db: DownloadedMangaLite
    lateinit var items: DownloadedMangaPojo
    lateinit var adapter: RA_DownloadedMangaPages
    lateinit var layoutManager: LinearLayoutManager
    var chapterID: String =""
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloaded_manga_reading)
        chapterID = intent.getStringExtra(Ids.chapterid.toString())
        db = DownloadedMangaLite(this)
        // This lookup must come after chapterID is read, because the id is its only key.
        items = db.getMangaDetails(chapterID)
        recyclerView = findViewById(R.id.ActDownloadedMangaReading_recyclerView)
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = RA_DownloadedMangaPages(this, items)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // This tells the list that adapter changes never resize the RecyclerView itself, so it can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true)
        // Up to 20 off-screen page views are kept ready, so scrolling back to them needs no
        // rebinding.
        recyclerView.setItemViewCacheSize(20)
    }
}
