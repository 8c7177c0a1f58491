/*
 * Binds one chapter row of a RecyclerView and handles its clicks. An adapter calls setFree or
 * setVIP with a ChapterModel. Each of these fills the name and view counter, stores id, isFree and
 * isVIP, and registers the holder as the row's click listener, so one of them must run before
 * onClick can work. onClick routes by the clicked view's id. The download and remove icons report
 * the chapter id to the context as IDownloadedRemove and swap which icon is visible. A row click
 * checks the login, then opens MangaReadingActivity through goIntent or sends the user to
 * PaymentOptionsActivity.
 */
package com.telberix.ViewHolders

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Activity.MangaReadingActivity
import com.telberix.Activity.PaymentOptionsActivity
import com.telberix.DatabasePackage.DownloadedMangaLite
import com.telberix.Ids
import com.telberix.Interfaces.IDownloadedRemove
import com.telberix.LoginSettings
import com.telberix.Pojos.news.NewMangaChapterListPojo.ChapterModel
import com.telberix.R

import java.text.DecimalFormat

class VH_MangaChapters(itemView : View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {

    var txt_ChapterName : TextView
    var txt_vip : TextView
    var img_rozet : ImageView
    /**
     * Read in onClick: when either isFree or isVIP is true, the chapter opens without spending
     * rozet.
     */
    var isFree = false
    var isVIP = false
    /**
     * Chapter id from the last bind, sent to the reader as the chapterid extra and handed to
     * IDownloadedRemove.
     */
    var id = ""
    var txt_ChapterViewCounter : TextView
    var img_Download : ImageView
    var img_remove : ImageView
    /**
     * Assigned only by setFree when the chapter is found in DownloadedMangaLite, and passed on by
     * the remove click.
     */
    var productid = ""
    init {
        txt_ChapterViewCounter = itemView.findViewById(R.id.customrec_mangachapter_txtChapterViewCounter)
        txt_vip = itemView.findViewById(R.id.customrec_mangachapter_txtVIP)
        img_rozet = itemView.findViewById(R.id.customrec_mangachapter_imgRozet)
        txt_ChapterName = itemView.findViewById(R.id.customrec_mangachapter_txtChapterName)
        img_Download = itemView.findViewById(R.id.customrec_mangachapter_imgDownload)
        img_remove=itemView.findViewById(R.id.customrec_mangachapter_imgRemoveDownloaded)
    }


    /**
     * Opens MangaReadingActivity with the chapter id and takeRozet as extras, keyed by Ids values
     * through toString(). Only the paid-chapter branch of onClick passes true. The name is
     * recoloured before the launch, so the row already looks read when the user comes back.
     */
    fun goIntent(takeRozet: Boolean) {
        val i = Intent(itemView.context, MangaReadingActivity::class.java)
        i.putExtra(Ids.chapterid.toString(), id)
        i.putExtra(Ids.rozetState.toString(), takeRozet)
        txt_ChapterName.setTextColor(itemView.resources.getColor(R.color.chapterReadNameColor))
        itemView.context.startActivity(i)
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            // Both icons get this listener only from setFree with _isVIP true.
            R.id.customrec_mangachapter_imgDownload -> {
                (itemView.context as IDownloadedRemove).downloaded(this.id)
                img_remove.visibility = View.VISIBLE
                img_Download.visibility = View.GONE
            }
            R.id.customrec_mangachapter_imgRemoveDownloaded -> {
                (itemView.context as IDownloadedRemove).remove(this.id,productid.toString())
                img_remove.visibility = View.GONE
                img_Download.visibility = View.VISIBLE
            }
            // A row click needs a logged-in user; without one, only a toast is shown.
            itemView.id -> if (LoginSettings(itemView.context).check()) {
                if (isFree || isVIP) {
                    goIntent(false)
                } else {
                    // Paid chapter: spend a badge if the user has one, otherwise open the payment options
                    if (LoginSettings(itemView.context).rozet > 0) {
                        val takeRozet = true
                        goIntent(takeRozet)
                    } else {
                        val i = Intent(itemView.context, PaymentOptionsActivity::class.java)
                        itemView.context.startActivity(i)
                        Toast.makeText(itemView.context, "Need VIP or Badge !", Toast.LENGTH_SHORT).show()
                    }
                }
            } else Toast.makeText(itemView.context, "Need Login !", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Binds a chapter with the VIP label and rozet image hidden. Download controls appear only
     * when _isVIP is true: DownloadedMangaLite.checkData on the chapter id picks the remove icon
     * (already stored) or the download icon, and only the shown icon gets this listener. When
     * _isVIP is false, the download icon is hidden.
     */
    fun setFree(item: ChapterModel, isRead: Boolean, _isVIP: Boolean, _isFree: Boolean) {

        // A new DownloadedMangaLite is created on every bind.
        var dMangaLite = DownloadedMangaLite(itemView.context)

        txt_vip.visibility = View.GONE
        img_rozet.visibility = View.GONE
        isFree = _isFree
        if(_isVIP)
        {
            if(dMangaLite.checkData(item.chapterID.toString()))
            {
                productid = item.productID
                img_remove.visibility = View.VISIBLE
                img_Download.visibility = View.GONE
                img_remove.setOnClickListener(this)
            }else{
                img_Download.visibility = View.VISIBLE
                img_remove.visibility = View.GONE
                img_Download.setOnClickListener(this)
            }
        }else{
            img_Download.visibility = View.GONE
        }
        isVIP = _isVIP

        // Only read chapters are recoloured; for unread ones the text colour is left as it was.
        if (isRead) {
            txt_ChapterName.setTextColor(Color.parseColor("#4b535b"))
        }
        txt_ChapterName.text = item.chapterName
        id = item.chapterID
        var izlen = item.izlenmeSayisi
        // The character count of the view total picks the text size below. For example, 1234567
        // has 7 characters, so the size becomes 11f. Counts shorter than 5 characters keep the
        // current size.
        var size = izlen.toString().length
        // Shrink the view counter text as the number gets longer
        if(size==5)
        {
            txt_ChapterViewCounter.setTextSize(12f)
        }else if(size==6){
            txt_ChapterViewCounter.setTextSize(12f)
        }else if(size==7){
            txt_ChapterViewCounter.setTextSize(11f)
        }
        else if(size>7){
            txt_ChapterViewCounter.setTextSize(9f)
        }
        // Groups thousands with the default locale's separator; for example, 1234567 becomes
        // 1,234,567 in an English locale.
        val formatter = DecimalFormat("#,###")
        val formattedNumber = formatter.format(izlen)
        txt_ChapterViewCounter.text =  formattedNumber.toString()
        itemView.setOnClickListener(this)
    }

    /**
     * Binds a chapter with the VIP label and rozet image shown. Unlike setFree, it leaves the
     * download and remove icons and productid untouched. The name, id and counter are set the same
     * way.
     */
    fun setVIP(item: ChapterModel, isRead: Boolean, _isVIP: Boolean, _isFree: Boolean) {
        txt_vip.visibility = View.VISIBLE
        img_rozet.visibility = View.VISIBLE
        isVIP = _isVIP
        isFree = _isFree
        if (isRead) {
            txt_ChapterName.setTextColor(Color.parseColor("#4b535b"))
        }
        txt_ChapterName.text = item.chapterName
        id = item.chapterID

        var izlen = item.izlenmeSayisi
        var size = izlen.toString().length
        // Shrink the view counter text as the number gets longer
        if(size==5)
        {
            txt_ChapterViewCounter.setTextSize(12f)
        }else if(size==6){
            txt_ChapterViewCounter.setTextSize(12f)
        }else if(size==7){
            txt_ChapterViewCounter.setTextSize(11f)
        }
        else if(size>7){
            txt_ChapterViewCounter.setTextSize(9f)
        }
        val formatter = DecimalFormat("#,###")
        val formattedNumber = formatter.format(izlen)
        txt_ChapterViewCounter.text =  formattedNumber.toString()
        itemView.setOnClickListener(this)
    }

}
