/*
 * Binds a NewRecentlyFifteenMangaResult to a list row: views are looked up once in the
 * constructor, and set() copies the item's texts, cover and adult flag into them. set() also
 * stores ProductID for the click listener it installs. On a click, a logged-in user gets
 * MangaProfileActivity; otherwise the hosting context must implement IReplaceFragment and
 * ISelectTab.
 */
package com.telberix.ViewHolders

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Fragments.UserScreenFragment
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.Interfaces.IReplaceFragment
import com.telberix.Interfaces.ISelectTab
import com.telberix.LoginSettings
import com.telberix.Pojos.news.NewFifteenRecentlyMangaPojo.NewRecentlyFifteenMangaResult
import com.telberix.R

class VH_RecentlyMangaFifteen(itemView: View): RecyclerView.ViewHolder(itemView) {
    private  lateinit var txt_adult: TextView
    private lateinit var txt_mangatype: TextView
    private lateinit var image : ImageView
    private  lateinit var txt_productname : TextView
    private lateinit var txt_chaptername : TextView
    /**
     * Empty until the first bind and overwritten by each set().
     */
    private lateinit var id: String

    init {
        txt_adult= itemView.findViewById(R.id.customrec_recentlyfifteen_txt_adult)
        txt_mangatype= itemView.findViewById(R.id.customrec_recentlyfifteen_txt_mangatype)
        image = itemView.findViewById(R.id.customrec_recentlyfifteen_img_ChapterImage)
        txt_productname = itemView.findViewById(R.id.customrec_recentlyfifteen_txt_ProductName)
        txt_chaptername = itemView.findViewById(R.id.customrec_recentlyfifteen_txt_ChapterName)
        id= ""

    }

    fun set(item: NewRecentlyFifteenMangaResult)
    {

        // The cover path is the path_profilepic string resource plus KapakResmi.
        GlideCentralPoint.normalProfilePicture(itemView.context, itemView.context.resources.getString(R.string.path_profilepic) + item.KapakResmi,image,item.MobildeOlsunmu)

        txt_chaptername.text=  item.ChapterName
        txt_productname.text= item.ProductName
        id = item.ProductID
        txt_mangatype.text=item.TurAdi
        if(item.Arti18mi) {
            txt_adult.visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the badge's space, so rows stay aligned.
            txt_adult.visibility=View.INVISIBLE
        }



        itemView.setOnClickListener {
            // Only the login state decides here, and MobildeOlsunmu affects just the image load.
            // In the else branch, each cast throws ClassCastException if the context lacks that
            // interface.
            if(LoginSettings(itemView.context).check()) {
                val intent = Intent(itemView.context, MangaProfileActivity::class.java)
                intent.putExtra(Ids.productid.toString(), id)
                // Starts without a transition bundle.
                itemView.context.startActivity(intent)
            }else{
                // Not logged in: switch to the user tab and show the user screen
                val fragment = itemView.context as IReplaceFragment
                (itemView.context as ISelectTab).selectTab(2)
                // Runs after selectTab(2), so the fragment swap follows the tab change.
                fragment.changeFragment(
                    UserScreenFragment())

            }

        }


    }

}
