/*
 * Shows one reading-history entry as a list row with a cover image, product and chapter names, and
 * a remove button, and handles taps on the image and the button. set must run before any tap,
 * because it fills the lateinit fields that onClick reads and then registers this holder as the
 * click listener. A remove tap asks for confirmation first, and only Yes reports the chapter and
 * its row position to the IDeleteItem listener. An image tap opens MangaProfileActivity for the
 * entry's product.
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

import com.telberix.Activity.MangaProfileActivity
import com.telberix.DatabasePackage.Table.HistoryManga
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.Interfaces.IDeleteItem
import com.telberix.R

class VH_HistoryAllRecently(itemView: View) :RecyclerView.ViewHolder(itemView),View.OnClickListener
{
    private val img_remove:ImageButton = itemView.findViewById(R.id.customrec_historyAllRecently_img_remove)
    private val image: ImageView
    private val txt_productname:TextView
    private val txt_chaptername:TextView
    // Holds the productID copied in set, which the image tap sends as the intent extra; it stays
    // empty until set runs.
    var id:String=""
    // The row position captured at bind time and passed to deleteItem; it changes only when set is
    // called again.
    var positionx:Int=0
    lateinit var items: HistoryManga
    lateinit var listener: IDeleteItem
    init {
        image = itemView.findViewById(R.id.customrec_recentlyfifteen_img_ChapterImage)
        txt_productname = itemView.findViewById(R.id.customrec_recentlyfifteen_txt_ProductName)
        txt_chaptername = itemView.findViewById(R.id.customrec_recentlyfifteen_txt_ChapterName)
    }
    // item.image must not be null, or the !! throws before any text is bound.
    fun set(item: HistoryManga,position: Int,_listener:IDeleteItem){
        this.positionx=position
        items=item
        GlideCentralPoint.pictureforByte(itemView.context,image,item.image!!)
        txt_productname.text=item.productName
        txt_chaptername.text=item.chapterName
        id=item.productID
        listener=_listener
        // Both views share this listener, so onClick tells them apart by view id.
        image.setOnClickListener(this)
        img_remove.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v must be non-null; any view id other than the two handled falls through without effect.
        when(v!!.id)
        {
            R.id.customrec_historyAllRecently_img_remove->{
                val dialogView = LayoutInflater.from(itemView.context).inflate(R.layout.custom_alert_areusure,null)
                // The dialog is created before the buttons are wired so that both click lambdas
                // can dismiss it.
                val alertDialog=AlertDialog.Builder(itemView.context).create()
                val btnYes = dialogView.findViewById<Button>(R.id.alert_btn_yes)
                val btnNo = dialogView.findViewById<Button>(R.id.alert_btn_no)
                btnYes.setOnClickListener {
                    // The deletion is keyed by chapterID rather than productID, so each history
                    // row is removed per chapter.
                    listener.deleteItem(items.chapterID,positionx)
                    alertDialog.dismiss()
                }
                btnNo.setOnClickListener { alertDialog.dismiss() }
                alertDialog.setView(dialogView)
                alertDialog.show()
            }
            R.id.customrec_recentlyfifteen_img_ChapterImage->
            {
                val animation =
                    ActivityOptionsCompat.makeSceneTransitionAnimation((itemView.context as AppCompatActivity))
                val intent = Intent(itemView.context,MangaProfileActivity::class.java)
                intent.putExtra(Ids.productid.toString(),id)
                ContextCompat.startActivity(itemView.context, intent, animation.toBundle())
            }
        }
    }

}
