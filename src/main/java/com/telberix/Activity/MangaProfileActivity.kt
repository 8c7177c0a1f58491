/*
 * Shows a product profile screen as two swipeable tabs and loads the product's details from the
 * server to fill it. onCreate builds the description and chapter fragments, which receive the same
 * product id, then starts firstRequest. Its callback sets the background image and passes the
 * details to the description fragment, first asking the user to confirm when arti18Durumu is set.
 * As an IDownloadedRemove, the activity also fetches a chapter's page list to hand to a
 * downloader, or deletes a chapter from local storage.
 */
package com.telberix.Activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telberix.Adapters.ViewPagerAdapter
import com.telberix.DatabasePackage.DownloadedMangaLite
import com.telberix.Fragments.ProfilChapterFragment
import com.telberix.Fragments.ProfilDescriptionFragment
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.Interfaces.IDownloadedRemove
import com.telberix.LoginSettings
import com.telberix.Pojos.MangaPagesPojo.MangaPagesPojo
import com.telberix.Pojos.MangaProductProfilePojo.ProductPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MangaProfileActivity : AppCompatActivity(), IDownloadedRemove {

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    lateinit var imgWallpaper: ImageView

    lateinit var pagerAdapter: ViewPagerAdapter
    lateinit var fragmentDescription: ProfilDescriptionFragment
    lateinit var fragmentChapters: ProfilChapterFragment

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putInt("is", 1)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manga_profile)

        tabLayout = findViewById(R.id.ActMangaProfile_tabLayout)
        viewPager = findViewById(R.id.ActMangaProfile_viewPager)
        imgWallpaper = findViewById(R.id.ActMangaProfile_imgWallpaper)

        // One Bundle is shared by both fragments, so each one reads the product id from the intent
        // under the same Ids.productid key; a missing extra is stored as null.
        val bundle = Bundle()
        bundle.putString(
            Ids.productid.toString()
            , intent.getStringExtra(Ids.productid.toString())
        )

        val list = ArrayList<Fragment>()
        fragmentDescription = ProfilDescriptionFragment()
        fragmentDescription.arguments = bundle

        fragmentChapters = ProfilChapterFragment()
        fragmentChapters.arguments = bundle

        list.add(fragmentDescription)
        list.add(fragmentChapters)

        val titles = ArrayList<String>()
        titles.add("DESCRIPTION")
        titles.add("CHAPTERS")

        // The fragment list and the title list are matched by index, so the first tab is
        // DESCRIPTION and the second is CHAPTERS; adding to one list without the other breaks that
        // match.
        pagerAdapter = ViewPagerAdapter(supportFragmentManager, list, titles)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)

        // The request is started only after fragmentDescription and imgWallpaper are assigned,
        // because the response callback uses both; calling it earlier would reach uninitialized
        // lateinit fields.
        firstRequest()


    }

    fun firstRequest() {
        val productID = intent.getStringExtra(Ids.productid.toString())
        val loginSettings = LoginSettings(this@MangaProfileActivity)
        val mService = RetrofitClient.client.create(IMangaService::class.java)

        // Both service calls take these two string resources first, followed by the saved login
        // token and user name.
        val username  = getString(R.string.username)
        val password  = getString(R.string.password)
        val call = mService.getProduct(username,
            password, productID, loginSettings.token, loginSettings.userName)

        call.enqueue(object : Callback<ProductPojo> {
            override fun onFailure(call: Call<ProductPojo>, t: Throwable) {
                Toast.makeText(
                    this@MangaProfileActivity
                    , t.localizedMessage
                    , Toast.LENGTH_SHORT
                ).show()

            }

            override fun onResponse(
                call: Call<ProductPojo>,
                response: Response<ProductPojo>
            ) {
                // A response with no body, such as an HTTP error, only shows the server-error
                // toast; returning the result of show() works because it is Unit.
                val body = response.body() ?: return Toast.makeText(this@MangaProfileActivity, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                val errorMessage = body.mangaDetailResult.hataMesajı

                // A non-null hataMesajı ends handling after the toast, and nothing on the screen
                // is filled in.
                if (errorMessage != null) {
                    // A message containing "another device" logs the user out before the toast
                    // appears.
                    if(errorMessage.contains("another device"))
                        LoginSettings(this@MangaProfileActivity).logout()

                    Toast.makeText(
                        this@MangaProfileActivity,
                        errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // A null proModel also ends handling, with no message, so the screen stays empty.
                val item = response.body()!!.mangaDetailResult.proModel ?: return

                // Adult content: the profile is only shown after the user confirms
                if (response.body()!!.mangaDetailResult.arti18Durumu) {
                    val alertLayout = LayoutInflater.from(this@MangaProfileActivity)
                        .inflate(R.layout.custom_alert_adultwarning, null)

                    val alertBuilder = AlertDialog.Builder(this@MangaProfileActivity).create()

                    val alertButtonBack = alertLayout.findViewById<Button>(R.id.alert_btn_back)
                    val alertButtonContinue =
                        alertLayout.findViewById<Button>(R.id.alert_btn_goahead)
                    // The dialog cannot be cancelled, so the user has to press either Back or
                    // Continue.
                    alertBuilder.setCancelable(false)

                    alertButtonContinue.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // These values are read from the response when Continue is pressed, so
                            // nothing is loaded until the user confirms.
                            val noc = response.body()!!.mangaDetailResult.toplamBolumSayisi
                            val catModel = response.body()!!.mangaDetailResult.catModel


                            GlideCentralPoint.normalProfilePicture(
                                this@MangaProfileActivity,
                                getString(R.string.path_profilepic) + item.backgroundImage, imgWallpaper
                            )
                            fragmentDescription.setItem(item, catModel, noc,
                                response.body()!!.mangaDetailResult.takipDurumu)
                            alertBuilder.dismiss()
                        }
                    })

                    alertButtonBack.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Going back leaves the profile without loading anything; the dialog
                            // is then dismissed.
                            onBackPressed()
                            alertBuilder.dismiss()
                        }
                    })

                    // The custom layout must be set before show() so that its two buttons appear
                    // in the dialog.
                    alertBuilder.setView(alertLayout)
                    alertBuilder.show()
                } else {
                    // This non-adult branch does the same loading as the Continue handler, but
                    // right away.
                    val noc = response.body()!!.mangaDetailResult.toplamBolumSayisi
                    val catModel = response.body()!!.mangaDetailResult.catModel

                    GlideCentralPoint.normalProfilePicture(
                        this@MangaProfileActivity,
                        getString(R.string.path_profilepic) + item.backgroundImage, imgWallpaper
                    )
                    fragmentDescription.setItem(item, catModel, noc,
                        response.body()!!.mangaDetailResult.takipDurumu)
                }
            }

        }) // enqueue
    } // firstRequest

    /**
     * This callback from IDownloadedRemove starts a network fetch of the chapter's pages; it does
     * not save anything here.
     */
    override fun downloaded(chapterID: String) {
        getDownloadMangaChapter(chapterID)
    }

    override fun remove(chapterID: String, productID: String) {
        // Removal only touches the local DownloadedMangaLite store and needs both ids.
        DownloadedMangaLite(this).getDeleteChapter(chapterID, productID)
    }

    fun getDownloadMangaChapter(chapterID: String) {
        val mService = RetrofitClient.client.create(IMangaService::class.java)
        val username  = getString(R.string.username)
        val password  = getString(R.string.password)

        val loginSettings = LoginSettings(this@MangaProfileActivity)
        val call = mService.getMangaPages(username,
            password, chapterID, loginSettings.userName, false, loginSettings.token)

        call.enqueue(object : Callback<MangaPagesPojo> {
            override fun onFailure(call: Call<MangaPagesPojo>, t: Throwable) {
                Toast.makeText(
                    this@MangaProfileActivity
                    , t.localizedMessage + " Error"
                    , Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(
                call: Call<MangaPagesPojo>,
                response: Response<MangaPagesPojo>
            ) {
                // The try block turns a null body, a null mangaInformationPagesResult or an empty
                // InformationModel into the "Error 303" toast rather than a crash.
                try {
                    val PathList = ArrayList<Any>()

                    val item = response.body()!!.mangaInformationPagesResult!!
                    val infoModel = item.InformationModel

                    infoModel.forEach {

                        // Each page URL is the profile-picture path resource plus the entry's
                        // picture value, for example that path plus "p1.jpg".
                        PathList.add(getString(R.string.path_profilepic) + it.picture)
                    }

                    // The first InformationModel entry goes to the downloader's constructor, and
                    // the full URL list, in page order, goes to execute.
                    GlideCentralPoint().DownloadMangaChapterFromUrls(
                        this@MangaProfileActivity
                        , infoModel[0]
                    ).execute(PathList)
                } catch (e: Exception) {
                    Toast.makeText(
                        this@MangaProfileActivity
                        , "Error 303: \n" + e.localizedMessage
                        , Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    } // getDownloadMangaChapter
}
