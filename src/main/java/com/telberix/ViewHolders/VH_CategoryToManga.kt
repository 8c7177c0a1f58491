/*
 * Fills one recycler row for a category list with a cover image, type, a visibility flag, a
 * shortened product name and description, and a rank number, and makes the whole row open another
 * screen when tapped. The constructor looks up every view once. set runs on each bind, writes the
 * item's values into those views and replaces the row's click listener, so a tap always acts on
 * the last bound item. The tap goes to LoginActivity or MangaProfileActivity and passes the
 * product id and a scene-transition bundle.
 */
package com.telberix.ViewHolders

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Activity.LoginActivity
import com.telberix.Activity.MangaProfileActivity
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.LoginSettings
import com.telberix.Pojos.CategoryToMangaPojo.GetCategoryToProductResult
import com.telberix.R
import com.telberix.Usefull.HtmlConverter

class VH_CategoryToManga : RecyclerView.ViewHolder {
    private lateinit var txt_mangatype:TextView
    private lateinit var txt_adult:TextView
    private lateinit var image:ImageView
    private lateinit var txt_productname:TextView
    private lateinit var txt_chaptername:TextView
    private lateinit var txt_watchCount:TextView
    private lateinit var txt_order:TextView
    private var id:String=""

    constructor(view:View):super(view){
        txt_adult=itemView.findViewById(R.id.customrec_topmanga_txt_adult)
        txt_mangatype=itemView.findViewById(R.id.customrec_topmanga_txt_mangatype)
        image=itemView.findViewById(R.id.customrec_topmanga_img_ChapterImage)
        txt_productname=itemView.findViewById(R.id.customrec_topmanga_txt_ProductName)
        txt_chaptername=itemView.findViewById(R.id.customrec_topmanga_txt_ChapterName)
        txt_watchCount=itemView.findViewById(R.id.customrec_topmanga_txt_WatchCount)
        txt_order=itemView.findViewById(R.id.customrec_topmanga_txt_Order)
    }

    fun set(item:GetCategoryToProductResult,order:Int){
        // The image path is the path_profilepic string resource with kapakResmi appended, and
        // mobildeOlsunmu is passed on unchanged to the loader.
        GlideCentralPoint.normalProfilePicture(itemView.context,itemView.context.resources.getString(R.string.path_profilepic)+item.kapakResmi,image,item.mobildeOlsunmu)

        txt_mangatype.text=item.turAdi
        // arti18mi must not be null or the !! throws; INVISIBLE hides the label but keeps its
        // space in the layout.
        if(item.arti18mi!!){
            txt_adult.visibility=View.VISIBLE
        }
        else{
            txt_adult.visibility=View.INVISIBLE
        }


        // A name of 50 or more characters is cut to its first 20 plus "...", so a 60-character
        // name shows as 23 characters; a shorter name shows in full.
        if(item.productName!!.length>=50){ txt_productname.text=item.productName!!.substring(0,20)+"..."}
        else{txt_productname.text=item.productName}


        if(item.aciklama!=null) {
            // The description is passed through HtmlConverter before it is measured, so the
            // 50-character limit applies to the converted text.
            var bio=HtmlConverter.convertHtml(item.aciklama)
            // Converted text of 50 characters or more shows as its first 49 plus "...", which is
            // 52 characters in total.
            if(bio.length>=50){ txt_chaptername.text= bio.substring(0,49)+"..."}else{txt_chaptername.text= bio}
        }

        // The order argument is shown as given; this method does not compute a rank.
        txt_order.text=order.toString()



        // productID must not be null here or the !! throws during the bind.
        id=item.productID!!
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Titles not flagged for mobile send a logged-out user to the login screen
                if(!item.mobildeOlsunmu!! && !LoginSettings(itemView.context).check()) {
                    // The cast requires the row to sit in an AppCompatActivity, or the tap throws
                    // ClassCastException.
                    val compat = ActivityOptionsCompat.makeSceneTransitionAnimation((itemView.context as AppCompatActivity))
                    val intent = Intent(itemView.context, LoginActivity::class.java)
                    intent.putExtra(Ids.productid.toString(), item.productID)
                    startActivity(itemView.context, intent, compat.toBundle())
                }else {
                    // This branch runs when mobildeOlsunmu is true or the login check passes.
                    val compat=ActivityOptionsCompat.makeSceneTransitionAnimation((itemView.context as AppCompatActivity))
                    val intent=Intent(itemView.context, MangaProfileActivity::class.java)
                    intent.putExtra(Ids.productid.toString(),item.productID)
                    startActivity(itemView.context,intent,compat.toBundle())
                }
            }



        })
    }
}
