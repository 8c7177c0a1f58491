/*
 * Fills a manga detail page and lets a logged-in user follow or unfollow it. onViewCreated looks
 * up the views, and a caller then passes the product, its categories, the chapter count and the
 * follow state to setItem. setItem also sets up the bell icon so that each tap sends a follow or
 * unfollow request through the Retrofit service. The callbacks change isFollowing and the icon
 * only when a response body arrives. setItem must run after onViewCreated, because it unwraps the
 * views with !!, and an exception at any step ends it early and leaves the remaining views unset.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.LoginSettings
import com.telberix.Pojos.MangaProductProfilePojo.CatModel
import com.telberix.Pojos.MangaProductProfilePojo.ProModel
import com.telberix.Pojos.Notification.MangaFollowPojo.MangaFollowPojo
import com.telberix.Pojos.Notification.MangaUnfollowPojo.MangaUnfollowPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.Usefull.BitmapSaver
import com.telberix.Usefull.HtmlConverter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfilDescriptionFragment : Fragment() {
    //context
    var _context: Context? = null

    /**
     * These views stay null until onViewCreated assigns them; setItem and both request callbacks
     * unwrap them with !!.
     */
    var txt_ProductName: TextView? = null
    var txt_ProductAuthor: TextView? = null
    var txt_ProductYear: TextView? = null
    var txt_ProductCategory: TextView? = null
    var txt_ProductSummary: TextView? = null
    var txt_ProductChapterAmount: TextView? = null
    var img_ProductPicture: ImageView? = null
    var img_notification: ImageView? = null
    lateinit var lnr:LinearLayout

    //Bundle
    var bundle: Bundle? = null

    //Boolean
    var isFollowing:Boolean=false
    /**
     * Keeps the host context for the Toasts, the Glide load and LoginSettings, which run in
     * setItem and in the network callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so each lookup here searches
     * fragment_profil_description.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txt_ProductName = view.findViewById(R.id.ftMangaDescription_txtProductName)
        txt_ProductAuthor = view.findViewById(R.id.ftMangaDescription_txtAuthor)
        txt_ProductYear = view.findViewById(R.id.ftMangaDescription_txtYear)
        txt_ProductCategory =
            view.findViewById(R.id.ftMangaDescription_txtChapterCategory)
        txt_ProductSummary = view.findViewById(R.id.ftMangaDescription_txtChapterSummary)
        txt_ProductChapterAmount =
            view.findViewById(R.id.ftMangaDescription_txtChapterAmount)
        lnr = view.findViewById(R.id.ftProfile_lnrLayout)
        img_ProductPicture =
            view.findViewById(R.id.ftMangaDescription_imgProductPicture)
        img_notification = view.findViewById(R.id.ftMangaDescription_imgNotification)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_profil_description, container, false)
        // arguments!! throws if the fragment was created without an argument Bundle.
        bundle = arguments!!
        return view
    }

    /**
     * bolumSayisi is shown unchanged as the chapter count, and _isFollowing only seeds
     * isFollowing, which the click listener reads later.
     */
    fun setItem(item: ProModel, itemChapters: List<CatModel>, bolumSayisi: Int,_isFollowing: Boolean) {
        try {
            txt_ProductChapterAmount!!.text = bolumSayisi.toString()
            txt_ProductSummary!!.text = HtmlConverter.convertHtml(item.Aciklama)
            txt_ProductYear!!.text = item.Yil
            txt_ProductAuthor!!.text = item.Yazar
            txt_ProductName!!.text = item.ProductName
            var string = ""
            // Each category name gets a comma in front of it, so categories A and B build ",A,B".
            for (s in itemChapters) {
                string += "," + s.CategoryName
            }
            // drop the leading comma of the joined category names
            val i = string.length
            // For ",A,B" the length is 4, and substring(1, 4) gives "A,B"; with no categories the
            // string is empty and stays empty.
            val tur = if (i > 0) string.substring(1, i) else string
            txt_ProductCategory!!.text = tur
            // The cover image path is the path_profilepic string resource with KapakResmi appended
            // to it.
            val path =
                (getString(R.string.path_profilepic)
                        + item.KapakResmi)
            GlideCentralPoint.normalProfilePicture(
                _context!!,
                path,
                img_ProductPicture!!
            )
            isFollowing=_isFollowing
            if(isFollowing) {
                img_notification!!.setImageResource(R.drawable.ic_notifications_active_24dp)
            } else {
                img_notification!!.setImageResource(R.drawable.ic_notifications_off)
            }
            // The listener reads isFollowing at tap time, not the argument, so after a successful
            // follow the next tap sends an unfollow.
            img_notification!!.setOnClickListener {

                // Without a login the tap only shows a Toast and sends no request.
                if(LoginSettings(_context!!).check())
                {
                    if(isFollowing)
                    {
                        unFollowManga(item.ProductID)
                    }
                    else
                    {
                        followManga(item.ProductID)
                    }
                }
                else
                {
                    Toast.makeText(_context!!,getString(R.string.please_login),Toast.LENGTH_SHORT).show()
                }
            }
            BitmapSaver.saveBitmap(img_ProductPicture!!)
        } catch (e: Exception) {
        }
    }

    /**
     * The request carries credentials from string resources, the product ID and the logged-in user
     * name, and it is enqueued so the result arrives on the callback.
     */
    fun followManga(productID:String)
    {
        val api=RetrofitClient.getClient().create(IMangaService::class.java)
        api.MangaFollow(
            getString(R.string.username),
            getString(R.string.password),
            productID,LoginSettings(_context!!).userName
        ).enqueue(object : Callback<MangaFollowPojo> {
            // On a network failure only the error message is shown, and isFollowing and the icon
            // keep their old values.
            override fun onFailure(call: Call<MangaFollowPojo>, t: Throwable) {
                Toast.makeText(_context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<MangaFollowPojo>,
                response: Response<MangaFollowPojo>
            ) {
                // A missing body, as with a non-2xx status, shows the server error Toast and
                // returns before the follow state changes.
                val result = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                isFollowing=true
                img_notification!!.setImageResource(R.drawable.ic_notifications_active_24dp)
                // Shows the message text that the server returned in the result.
                Toast.makeText(_context,result.getMangaTakipEtResult, Toast.LENGTH_SHORT).show()
            }
        })
    }
    /**
     * Does the same as followManga against MangaUnFollow; on success it sets isFollowing to false
     * and shows the off icon.
     */
    fun unFollowManga(productID:String)
    {
        val api=RetrofitClient.getClient().create(IMangaService::class.java)
        api.MangaUnFollow(
            getString(R.string.username),
            getString(R.string.password),
            productID,LoginSettings(_context!!).userName
        ).enqueue(object : Callback<MangaUnfollowPojo> {
            override fun onFailure(call: Call<MangaUnfollowPojo>, t: Throwable) {
                Toast.makeText(_context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<MangaUnfollowPojo>,
                response: Response<MangaUnfollowPojo>
            ) {
                val result = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                isFollowing=false
                img_notification!!.setImageResource(R.drawable.ic_notifications_off)
                Toast.makeText(_context,result.getMangaTakipBirakResult, Toast.LENGTH_SHORT).show()
            }
        })
    }

}
