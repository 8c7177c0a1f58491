/*
 * Binds one row of a popular-manga ranking list and opens the product's page when the row is
 * tapped. The constructor finds the row views once. set fills them from a GetPopulerMangaResult
 * and a rank number, shortens long names and descriptions, and installs the click handler. If the
 * item is not flagged for mobile and the login check fails, the handler opens LoginActivity
 * instead of MangaProfileActivity; both screens receive the product id.
 */
package com.telberix.ViewHolders

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Activity.LoginActivity
import com.telberix.Activity.MangaProfileActivity
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.LoginSettings
import com.telberix.Pojos.PopularMangaProfile.GetPopulerMangaResult
import com.telberix.R
import com.telberix.Usefull.HtmlConverter

class VH_PopularManga(view: View):RecyclerView.ViewHolder(view)
{

    private lateinit var txt_adult:TextView
    private lateinit var txt_mangatype:TextView
    private lateinit var image:ImageView
    private lateinit var txt_productname:TextView
    private lateinit var txt_chaptername:TextView
    private lateinit var txt_watchCount:TextView
    private lateinit var txt_order:TextView
    private var id:Int=0
    init {
        txt_adult=itemView.findViewById(R.id.customrec_topmanga_txt_adult)
        txt_mangatype=itemView.findViewById(R.id.customrec_topmanga_txt_mangatype)
        image=itemView.findViewById(R.id.customrec_topmanga_img_ChapterImage)
        txt_productname=itemView.findViewById(R.id.customrec_topmanga_txt_ProductName)
        txt_chaptername=itemView.findViewById(R.id.customrec_topmanga_txt_ChapterName)
        txt_watchCount=itemView.findViewById(R.id.customrec_topmanga_txt_WatchCount)
        txt_order=itemView.findViewById(R.id.customrec_topmanga_txt_Order)
    }

    fun set(item:GetPopulerMangaResult,order:Int)
    {
        val path=itemView.context.resources.getString(R.string.path_profilepic)+item.kapakResmi
        // The cover URL is path_profilepic followed by kapakResmi.
        GlideCentralPoint.normalProfilePicture(itemView.context,path,image,item.mobildeOlsunmu)
        txt_mangatype.text=item.turAdi
        // INVISIBLE rather than GONE keeps the adult label's space in the layout.
        if(item.arti18mi)
        {
            txt_adult.visibility=View.VISIBLE
        }else{txt_adult.visibility=View.INVISIBLE}

        // A name of 50 or more characters shows its first 20 plus "...", so 60 characters become
        // 23; shorter names are shown whole.
        if(item.productName.length>=50)
        {
            val productNameTemplate = item.productName.substring(0,20)
            txt_productname.text="$productNameTemplate..."
        }else
        {
            txt_productname.text=item.productName
        }

        // HTML is converted before measuring, so the limit counts visible text: 80 characters
        // become the first 49 plus "...".
        val descriptionTemsplate=HtmlConverter.convertHtml(item.aciklama)
        if(descriptionTemsplate.length>=50)
        {
           txt_chaptername.text="${descriptionTemsplate.substring(0,49)}..."
        }else{
            txt_chaptername.text=descriptionTemsplate
        }
        txt_watchCount.text=item.totalView.toString()
        txt_order.text=order.toString()
        id=item.number

        itemView.setOnClickListener {
            // Products not flagged for mobile need a logged-in user; otherwise go to login first
            if(!item.mobildeOlsunmu)
            {
                if(!LoginSettings(itemView.context).check())
                {
                    // This cast requires the row's context to be an AppCompatActivity, or the tap
                    // throws.
                    var op= ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as AppCompatActivity)
                    val intent=Intent(itemView.context, LoginActivity::class.java)
                    intent.putExtra(Ids.productid.toString(),item.productID)
                    ContextCompat.startActivity(itemView.context, intent, op.toBundle())
                    // Returning skips the profile launch below, so only the login screen opens.
                    return@setOnClickListener
                }
            }
            var op= ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as AppCompatActivity)
            val intent=Intent(itemView.context, MangaProfileActivity::class.java)
            intent.putExtra(Ids.productid.toString(),item.productID)
            ContextCompat.startActivity(itemView.context, intent, op.toBundle())
        }
    }

}
