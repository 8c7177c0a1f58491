/*
 * Binds one search-result row: it shows a product's name and cover image, and on tap it opens
 * either the login screen or the manga profile screen. The constructor flag decides whether the
 * two views are looked up. Both setData overloads read those views, so call them only on holders
 * built with the flag true, or the lateinit access throws. The two overloads do the same work for
 * ProModel and catProModel items. Each bind replaces the row's click listener, so a recycled
 * holder always acts on its most recent item.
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
import com.telberix.Pojos.SearchPojo.ProModel
import com.telberix.Pojos.SearchPojo.catProModel
import com.telberix.R

class VH_SearchMangaList(itemView: View, isThere: Boolean) : RecyclerView.ViewHolder(itemView) {
    lateinit var img_productPicture: ImageView
    lateinit var txt_productName: TextView

    init {
        if (isThere) {
            txt_productName = itemView.findViewById(R.id.customrec_searchmanga_txt_ProductName)
            img_productPicture = itemView.findViewById(R.id.customrec_searchmanga_img_ChapterImage)
        }
    }

    fun setData(item: ProModel) {
        txt_productName.setText(item.ProductName)
        // The cover URL is the path_profilepic string resource with KapakResmi appended, and
        // MobildeOlsunmu is passed through to the image helper as its last argument.
        GlideCentralPoint.normalProfilePicture(
            itemView.context,
            itemView.context.getString(R.string.path_profilepic) + item.KapakResmi,
            img_productPicture,
            item.MobildeOlsunmu
        )
        itemView.setOnClickListener { view: View ->
            // Items not available on mobile send users who are not logged in to the login screen
            if (!item.MobildeOlsunmu && !LoginSettings(view.context).check()) {
                // The cast requires the view's context to be an AppCompatActivity; any other
                // context throws ClassCastException before any screen starts.
                val activityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(view.context as AppCompatActivity)
                val intent = Intent(view.context, LoginActivity::class.java)
                intent.putExtra(Ids.productid.toString(), item.ProductID)
                ContextCompat.startActivity(view.context, intent, activityOptionsCompat.toBundle())
                // Returning here keeps the profile screen from also being started after the login
                // screen.
                return@setOnClickListener
            }
            val activityOptionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(view.context as AppCompatActivity)
            val intent = Intent(view.context, MangaProfileActivity::class.java)
            // Both branches send the product id under the same key, built from Ids.productid.
            intent.putExtra(Ids.productid.toString(), item.ProductID)
            ContextCompat.startActivity(view.context, intent, activityOptionsCompat.toBundle())
        }
    }

    /**
     * Same flow as the ProModel overload, with the login gate again driven by MobildeOlsunmu and
     * LoginSettings.check().
     */
    fun setData(item: catProModel) {
        txt_productName.setText(item.ProductName)
        GlideCentralPoint.normalProfilePicture(
            itemView.context,
            itemView.context.getString(R.string.path_profilepic) + item.KapakResmi,
            img_productPicture,
            item.MobildeOlsunmu
        )
        itemView.setOnClickListener { view: View ->
            // Items not available on mobile send users who are not logged in to the login screen
            if (!item.MobildeOlsunmu && !LoginSettings(view.context).check()) {
                val activityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(view.context as AppCompatActivity)
                val intent = Intent(view.context, LoginActivity::class.java)
                intent.putExtra(Ids.productid.toString(), item.ProductID)
                ContextCompat.startActivity(view.context, intent, activityOptionsCompat.toBundle())
                return@setOnClickListener
            }
            val activityOptionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(view.context as AppCompatActivity)
            val intent = Intent(view.context, MangaProfileActivity::class.java)
            intent.putExtra(Ids.productid.toString(), item.ProductID)
            ContextCompat.startActivity(view.context, intent, activityOptionsCompat.toBundle())
        }
    }
}
