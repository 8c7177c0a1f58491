/*
 * Binds one downloaded manga chapter row, showing its name, product name and a cover decoded from
 * bytes. Tapping the cover opens the reading screen, and the remove button asks for confirmation
 * before deletion. set must run before any useful click, because it stores the chapter id and
 * position that both actions use, and it also attaches the cover's click listener. The remove
 * listener is attached at construction. The hosting context is cast to IDeleteItem and, on cover
 * tap, to AppCompatActivity, so it must be both. Deletion itself is left to the host through
 * deleteItem.
 */
package com.telberix.ViewHolders

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Activity.DownloadedMangaReadingActivity
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.Interfaces.IDeleteItem
import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.R

class VH_DownloadMangaChapter(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    /**
     * Holds the chapter id copied in set, which is used both as the reading screen's extra and as
     * the delete argument.
     */
    var id: String = ""
    /**
     * Taken from the row's context, so the hosting screen performs the actual deletion.
     */
    private lateinit var listener: IDeleteItem
    /**
     * Holds the adapter position captured at bind time, not at click time, and this stored value
     * is what deleteItem receives.
     */
    var positionx: Int = 0
    lateinit var items: DownloadedMangaPojo
    lateinit var txt_chapterName: TextView
    private lateinit var img_remove: ImageButton
    private lateinit var image: ImageView
    private lateinit var txt_productname: TextView

    init {
        txt_chapterName =
            itemView.findViewById(R.id.customrec_downloadedmangachapter_txt_ChapterName)
        img_remove = itemView.findViewById(R.id.customrec_downloadedmangachapter_img_remove)
        image = itemView.findViewById(R.id.customrec_downloadedmangachapter_img_ChapterImage)
        txt_productname =
            itemView.findViewById(R.id.customrec_downloadedmangachapter_txt_ProductName)
        // The cast throws ClassCastException unless the hosting context implements IDeleteItem.
        listener = itemView.context as IDeleteItem

        // The remove button responds from construction on, so a click before set would pass the
        // initial id and a position of 0.
        img_remove.setOnClickListener(this)
    }

    fun set(item: DownloadedMangaPojo, position: Int) {
        items = item
        positionx = position
        txt_chapterName.text = item.bolumAdi
        // kapakResmi is forced non-null, so every bound item must carry cover bytes.
        GlideCentralPoint.pictureforByte(
            itemView.context,
            image, item.kapakResmi!!
        )
        txt_productname.text = item.productName
        id = item.chapterID
        // This is attached on every bind, while the remove button's listener is attached only
        // once, in init.
        image.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // This one holder listens to both the cover and the remove button, so the clicked view's
        // id picks the action.
        when (v!!.id) {
            R.id.customrec_downloadedmangachapter_img_ChapterImage -> {
                // The scene transition needs the context to be an AppCompatActivity, so the cast
                // fails for any other host.
                var options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as AppCompatActivity)
                var intent = Intent(itemView.context, DownloadedMangaReadingActivity::class.java)
                // The extra key is the string form of Ids.chapterid, and the reading activity has
                // to look up that same key.
                intent.putExtra(Ids.chapterid.toString(), id)
                ContextCompat.startActivity(itemView.context, intent, options.toBundle())
            }
            R.id.customrec_downloadedmangachapter_img_remove -> {
                val alerv =
                    LayoutInflater.from(itemView.context).inflate(R.layout.custom_alert_areusure, null)
                var builder = AlertDialog.Builder(itemView.context).create()
                var btnyes = alerv.findViewById<Button>(R.id.alert_btn_yes)
                var btnno = alerv.findViewById<Button>(R.id.alert_btn_no)
                // Yes hands the stored id and position to the host and then closes the dialog;
                // removing the row from the list is up to the host.
                btnyes.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener.deleteItem(id, positionx)
                        builder.dismiss()
                    }
                })
                btnno.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        builder.dismiss()
                    }
                })
                // The custom yes/no layout has to be set before show so that the dialog displays
                // it.
                builder.setView(alerv)
                builder.show()
            }
        }
    }
}
