/*
 * Lists the downloaded chapters of one product, identified by a string Intent extra, in a
 * three-column grid backed by DownloadedMangaLite. The adapter calls back through IDeleteItem to
 * remove a single chapter. The toolbar's delete-all view opens a confirmation dialog instead. In
 * both paths the database rows are deleted first and the adapter is updated afterwards, keeping
 * the grid in step with storage.
 */
package com.telberix.Activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Adapters.RA_DownloadMangaChapter
import com.telberix.DatabasePackage.DownloadedMangaLite
import com.telberix.Ids
import com.telberix.Interfaces.IDeleteItem
import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.R
import java.util.ArrayList

class DownloadedMangaChapterActivity : AppCompatActivity(), IDeleteItem, View.OnClickListener {

    lateinit var txt_deleteAllChapter: TextView
    /**
     * Set once in onCreate and reused by the delete-all path.
     */
    var productID = ""
    lateinit var recyclerView: RecyclerView
    lateinit var db: DownloadedMangaLite
    lateinit var items: ArrayList<DownloadedMangaPojo>
    lateinit var adapter: RA_DownloadMangaChapter
    lateinit var layoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloaded_manga_chapter)

        txt_deleteAllChapter = findViewById(R.id.toolbar_DeleteAllHistory)
        productID = intent.getStringExtra(Ids.productid.toString())
        recyclerView = findViewById(R.id.ActDownloadedMangaChapter_recyclerView)

        db = DownloadedMangaLite(this)
        // Loaded only once; later deletions are reflected through the adapter's remove methods
        // rather than by re-reading the database.
        items = db.getChapterList(productID)

        adapter = RA_DownloadMangaChapter(items, this)
        layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager

        txt_deleteAllChapter.setOnClickListener(this)
    }

    override fun deleteItem(id: String, position: Int) {
        Toast.makeText(
            this,
            getString(R.string.removing_please_wait),
            Toast.LENGTH_SHORT
        ).show()
        // The product id is read from the adapter before removeItem, because after removal the
        // same position refers to a different entry.
        db.getDeleteChapter(id, adapter.getProductID(position))
        adapter.removeItem(position)
    }

    /**
     * This listener is registered only on txt_deleteAllChapter, so v is not inspected.
     */
    override fun onClick(v: View?) {
        val alertView = LayoutInflater.from(this@DownloadedMangaChapterActivity)
            .inflate(R.layout.custom_alert_areusure, null)
        val alertBuilder =
            AlertDialog.Builder(this@DownloadedMangaChapterActivity).create()
        val alert_btn_yes = alertView.findViewById<Button>(R.id.alert_btn_yes)
        val alert_btn_no = alertView.findViewById<Button>(R.id.alert_btn_no)

        // Confirming deletes every chapter of productID in the database, then empties the adapter
        // and closes the dialog.
        alert_btn_yes.setOnClickListener {
            db.deleteAllChapter(productID)
            adapter.removeAllItem()
            alertBuilder.dismiss()
        }

        alert_btn_no.setOnClickListener {
            alertBuilder.dismiss()
        }

        // The inflated layout supplies the whole dialog body, so its two buttons are the only
        // actions offered.
        alertBuilder.setView(alertView)
        alertBuilder.show()
    }
}
