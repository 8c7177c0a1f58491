/*
 * Binds one manga entry to a list row: the constructor looks up the row's views once, and set()
 * fills them from a NewRecentlyMangaResult plus a caller-supplied order number. set() also stores
 * the item's productID in a field that the click listener reads. A click opens
 * MangaProfileActivity when mobildeOlsunmu is set or LoginSettings reports a login, and
 * LoginActivity otherwise, both with a scene transition.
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
import com.telberix.Pojos.news.NewRecentlyMangaPojo.NewRecentlyMangaResult
import com.telberix.R
import java.text.DecimalFormat

class VH_RecentlyManga(itemView: View): RecyclerView.ViewHolder(itemView) {
   private  lateinit var txt_adult: TextView
    private lateinit var txt_mangatype: TextView
    private lateinit var image : ImageView
   private  lateinit var txt_productname : TextView
    private lateinit var txt_chaptername : TextView
    private lateinit var txt_watchCount : TextView
    private lateinit var txt_order : TextView
   /**
    * Starts empty and is overwritten by every set() call, so a click always sends the id of the
    * item most recently bound.
    */
   private lateinit var id: String

    init {
        txt_adult= itemView.findViewById(R.id.customrec_recently_txt_adult)
        txt_mangatype= itemView.findViewById(R.id.customrec_recently_txt_mangatype)
        image = itemView.findViewById(R.id.customrec_recently_img_ChapterImage)
        txt_productname = itemView.findViewById(R.id.customrec_recently_txt_ProductName)
        txt_chaptername = itemView.findViewById(R.id.customrec_recently_txt_ChapterName)
        txt_watchCount = itemView.findViewById(R.id.customrec_recently_txt_WatchCount)
        txt_order = itemView.findViewById(R.id.customrec_recently_txt_Order)

        id= ""

    }

    /**
     * The order is shown exactly as passed, e.g. 3 appears as "3".
     */
    fun set(item: NewRecentlyMangaResult, order : Int)
    {

        // The image source is the path_profilepic string resource with kapakResmi appended.
        GlideCentralPoint.normalProfilePicture(itemView.context, itemView.context.resources.getString(R.string.path_profilepic) + item.kapakResmi,image,item.mobildeOlsunmu)
        txt_productname.text = item.productName
        txt_chaptername.text = item.chapterName
        txt_order.text= order.toString()
        id = item.productID
        txt_mangatype.text=item.turAdi
        if(item.arti18mi) {
            txt_adult.visibility = View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it lay
            // out alike.
            txt_adult.visibility=View.INVISIBLE
        }
            // Groups digits by the default locale, e.g. 1234567 shows as "1,234,567" under an
            // English locale.
            txt_watchCount.text = DecimalFormat("#,###").format(item.izlenmeSayisi)



        itemView.setOnClickListener {

            // Items not flagged for mobile require a logged-in user
            if (item.mobildeOlsunmu || LoginSettings(itemView.context).check()) {
                // The context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as AppCompatActivity)
                val intent = Intent(itemView.context, MangaProfileActivity::class.java)
                intent.putExtra(Ids.productid.toString(), id)
                ContextCompat.startActivity(itemView.context, intent, options.toBundle())
            } else {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as AppCompatActivity)
                val intent = Intent(itemView.context, LoginActivity::class.java)
                // The login screen gets the product id under the same key as the profile screen.
                intent.putExtra(Ids.productid.toString(), id)
                ContextCompat.startActivity(itemView.context, intent, options.toBundle())
            }

        }


    }

}
