/*
 * Binds one premium price row: the title, the HavaleTutari amount and the ToplamTutar amount, both
 * suffixed with ₺, with the latter struck through, plus a picture chosen by row position.
 */
package com.telberix.ViewHolders

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Pojos.HavalePojos.PremiumPriceInfo
import com.telberix.R

class VH_HavaleList(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var txt_lowPrice: TextView
    var txt_highPrice: TextView
    var img_orderPic: ImageView
    var txt_orderText: TextView

    init {
        txt_lowPrice = itemView.findViewById(R.id.custom_rec_txtOrderLowPrice)
        txt_highPrice = itemView.findViewById(R.id.custom_rec_txtOrderHighPrice)
        img_orderPic = itemView.findViewById(R.id.custom_rec_imgOrderPic)
        txt_orderText = itemView.findViewById(R.id.custom_rec_txtOrderName)
    }

    fun setData(item: PremiumPriceInfo, position: Int) {

        val high = "" + item.ToplamTutar + "₺"
        // The path is a string-resource prefix plus the 1-based position, so row 0 loads the
        // prefix followed by "1.png", and every row needs a matching file.
        val pic = itemView.context.getString(R.string.path_chibipic) + (position+1) + ".png"
        GlideCentralPoint.normalProfilePicture(itemView.context, pic, img_orderPic)
        // Full price is shown struck through, leaving the currency sign unmarked
        val ss = StrikethroughSpan()
        val highspan = SpannableString(high)
        highspan.setSpan(
            ss,
            0,
            high.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        txt_orderText.text = item.Baslik
        txt_lowPrice.text = "" + item.HavaleTutari + "₺"
        txt_highPrice.text = highspan
    }
}
