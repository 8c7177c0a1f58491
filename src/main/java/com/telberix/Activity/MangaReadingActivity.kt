/*
 * Shows one manga chapter as a vertical list of page images, with a bottom sheet of comments,
 * chapter navigation, and ads for non-VIP users. onCreate reads the chapter id from the intent and
 * starts getPages and getComments. The pages response fills lstPicture with image URLs, records
 * the neighbouring chapter ids and calls setURL, which builds the page adapter; for non-VIP users
 * it also starts native ad loading that later splices ads into the same list. Clicks, page taps
 * and comment deletions all end in fresh network calls that rebuild the lists. chapterID is shared
 * state that sending and refreshing comments read, so navigation must set it before those calls.
 */
package com.telberix.Activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telberix.Adapters.RA_MangaCommentList
import com.telberix.Adapters.RA_MangaPages
import com.telberix.DatabasePackage.Table.HistoryLite
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.Interfaces.IComment
import com.telberix.Interfaces.ILastPage
import com.telberix.Interfaces.ISelectedMangaPage
import com.telberix.LoginSettings
import com.telberix.Pojos.CommentDeletePojo.CommentDeletePojo
import com.telberix.Pojos.MangaCommentListPojo.MangaCommentListPojo
import com.telberix.Pojos.MangaCommentPojo.MangaCommentPojo
import com.telberix.Pojos.MangaPagesPojo.InformationModel
import com.telberix.Pojos.MangaPagesPojo.MangaInformationPagesResult
import com.telberix.Pojos.MangaPagesPojo.MangaPagesPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.Usefull.CustomRewarded

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the listener interfaces itself, so views and adapters handed this activity call back
 * into onClick, selectedPage, fadeIn, fadeOut and deleteComment here.
 */
class MangaReadingActivity : AppCompatActivity(), ISelectedMangaPage, View.OnClickListener, IComment, ILastPage{
    lateinit var recyclerView: RecyclerView
    /**
     * Null until the first successful pages response creates it from the bottom sheet layout,
     * which is why every use goes through ?. and onBackPressed checks it.
     */
    var bottomSheetBehaviour: BottomSheetBehavior<FrameLayout>? = null
    var lstBitmap: ArrayList<Bitmap>? = null
    lateinit var btn_send: Button
    lateinit var btn_next: Button
    lateinit var btn_previous: Button
    /**
     * Assigned to this activity in getPages before setURL reads it to build the page adapter;
     * reading it earlier throws because it is lateinit.
     */
    lateinit var listener: ISelectedMangaPage
    /**
     * First entry of the latest pages response; used for the history image save and the chapter
     * download.
     */
    lateinit var items: InformationModel
    /**
     * Typed Any because it mixes page image URL strings with UnifiedNativeAd objects spliced in by
     * insertAdsInMenuItems; replaced with a new list on every pages response.
     */
    lateinit var lstPicture: ArrayList<Any>
    lateinit var imgDownload: ImageView
    lateinit var edt_Comment: EditText
    lateinit var linearLayout: FrameLayout
    lateinit var txt_ChapterNumber: TextView
    lateinit var img_NextChapter: ImageView
    lateinit var img_PreviousChapter: ImageView
    lateinit var txt_CommentCount: TextView
    lateinit var rec_CommentList: RecyclerView
    lateinit var frmCommentButton: FrameLayout
    lateinit var imgBtn_thankyou: ImageButton
    lateinit var peekHeight: LinearLayout
    lateinit var toolbar: androidx.appcompat.widget.Toolbar
    lateinit var img_like: ImageView
    lateinit var btn_thankyou1: Button
    lateinit var btn_thankyou2: Button
    lateinit var btn_thankyou3: Button
    lateinit var btn_thankyou4: Button
    lateinit var btn_thankyou5: Button
    lateinit var frm_Buttons: LinearLayout
    lateinit var adapter: RA_MangaCommentList
    lateinit var chapterProfilePictureUrl: String
    var information: List<InformationModel>? = null

    var takeRozet = false
    /**
     * Id of the chapter on screen; sending a comment and refreshing comments after a send or
     * delete use this value, so navigation updates it before fetching. The next and previous ids
     * below come from the pages response, where "0" means no such chapter.
     */
    var chapterID = ""
    var nextChapterID = ""
    var previousChapterID = ""
    lateinit var customRewarded: CustomRewarded
    var isFirst = true
    private var mInterstitialAd: InterstitialAd? = null
    private var mRewardedVideoAd: RewardedVideoAd? = null

    /**
     * Removes the row from the adapter at once, before the server answers, then on any HTTP
     * response reloads the whole list for chapterID; on a network failure only a toast shows and
     * the row stays removed locally.
     */
    override fun deleteComment(commentID: Int, position: Int) {
        adapter.deleteComment(position)
        val service = RetrofitClient.client.create(IMangaService::class.java)
        service.deleteMangaComment(getString(R.string.username), getString(R.string.password),commentID).enqueue(object :
            Callback<CommentDeletePojo> {
            override fun onFailure(call: Call<CommentDeletePojo>, t: Throwable) {
                Toast.makeText(this@MangaReadingActivity, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<CommentDeletePojo>, response: Response<CommentDeletePojo>) {
                getComments(chapterID)
            }

        })
    }
    //region Native
    //Mobile Ads
    private var adLoader: AdLoader? = null
    /**
     * Both the number of ads requested in one load and the count at which insertion runs.
     */
    var NUMBER_OF_ADS = 5
    /**
     * Filled by the loader callback; only its first element is ever placed into the page list.
     */
    private val mNativeAds = ArrayList<UnifiedNativeAd>()
    // walks the page list from the end and inserts the first native ad at every fifth step
    private fun insertAdsInMenuItems() {
        // Insertion waits until the full batch has arrived, so partial loads add nothing.
        if (mNativeAds.size < NUMBER_OF_ADS) {
            return
        }

        val pageCount = lstPicture.size
        val ad = mNativeAds[0]
        var step = 0
        // Walking from the end keeps lower indices valid while inserting. For 12 pages, i runs
        // from 12 down to 1; step reaches 5 at i = 8 and 10 at i = 3, so the ad goes in at index 8
        // and then at index 3. That gives 14 entries, with the same ad after the 3rd page and
        // after the 8th.
        for (i in pageCount downTo 1) {
            step++
            if (step.rem(5)==0 && step!=0)
                lstPicture.add(i, ad)
        }
        // The page adapter holds this same list, so a full refresh is enough to show the inserted
        // rows.
        recyclerView.adapter?.notifyDataSetChanged()

    }

    fun loadMenu() {
        // One loadAds call asks for NUMBER_OF_ADS ads, and each delivered ad arrives in this
        // callback.
        adLoader = AdLoader.Builder(this, getString(R.string.Admob_native))
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?) {
                    // Stops collecting once the batch is full, so later callbacks do not grow the
                    // list.
                    if (mNativeAds.size!=NUMBER_OF_ADS){
                        mNativeAds.add(unifiedNativeAd!!)
                        insertAdsInMenuItems()
                    }
                }
            })
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // Only once the loader has finished its batch does it try insertion with what
                    // it holds and start a new loader, which replaces adLoader.
                    if (!adLoader!!.isLoading) {
                        insertAdsInMenuItems()
                        loadMenu()
                    }
                    Toast.makeText(this@MangaReadingActivity,getString(R.string.failed_download)+ errorCode, Toast.LENGTH_SHORT).show()
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        adLoader!!.loadAds(AdRequest.Builder().build(), NUMBER_OF_ADS)
    }
    //endregion
    fun setURL(bitmapList: MangaInformationPagesResult) {
        // VIP users get the pages with no native ads.
        if (!LoginSettings(this).VIP)
            loadMenu()
        try {
            // A new adapter is built on every call, so chapter navigation replaces the old page
            // list rather than updating it.
            val adapter = RA_MangaPages(this, lstPicture, listener)
            val manager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = manager
        } catch (ex: Exception) {
            println("sorun=> reading ${ex.localizedMessage}")
        }
    }

    override fun fadeIn() {

        // Made visible before the alpha animation so the fade can be seen.
        frm_Buttons.visibility = View.VISIBLE
            frm_Buttons.animate()
                .alpha(1f)
                .setDuration(500)
    }

    override fun fadeOut() {

            // Visibility turns GONE only when the animation ends, so the buttons fade out first
            // and then stop taking space and taps.
            frm_Buttons.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction { frm_Buttons.visibility = View.GONE }
    }

    override fun getBitmap(bitmapList: ArrayList<Bitmap>) {
    }


    override fun onClick(v: View?) {
        when(v!!.id)  {
            R.id.ActMangaReading_btn_sendMessage->{
                // The send button stays disabled during the cooldown started by setApiMessage, so
                // taps during that time are ignored here.
                if (!btn_send.isEnabled) return
                setApiMessage()
            }
            // Quick-reply buttons copy their label into the comment box and send it. They skip the
            // isEnabled check above, but setApiMessage still refuses during the cooldown, and the
            // copied text then stays in the box.
            R.id.ActMangaReading_btn_thankyou1->{
                edt_Comment.setText(btn_thankyou1.text)
                setApiMessage()
            }
            R.id.ActMangaReading_btn_thankyou2->{
                edt_Comment.setText(btn_thankyou2.text)
                setApiMessage()
            }
            R.id.ActMangaReading_btn_thankyou3->{
                edt_Comment.setText(btn_thankyou3.text)
                setApiMessage()
            }
            R.id.ActMangaReading_btn_thankyou4->{
                edt_Comment.setText(btn_thankyou4.text)
                setApiMessage()
            }
            R.id.ActMangaReading_btn_thankyou5->{
                edt_Comment.setText(btn_thankyou5.text)
                setApiMessage()
            }
            R.id.ActMangaReading_img_download->{
                // Download needs both the login check and VIP; it hands over the current
                // lstPicture, which may include spliced native ads.
                if (LoginSettings(this).check() && LoginSettings(this).VIP) {
                    GlideCentralPoint().DownloadMangaChapterFromUrls(this, items).execute(lstPicture)
                } else Toast.makeText(this, getString(R.string.necessary), Toast.LENGTH_SHORT).show()
            }
            // chapterID is switched first so that later comment sends and refreshes target the new
            // chapter; the comment list is fetched for that same id.
            R.id.ActMangaReading_img_nextChapter->{
                chapterID = nextChapterID
                getPages(chapterID)
                getComments(nextChapterID)
            }
            // Both the thank-you button and the comments frame open the comments sheet fully.
            R.id.ActMangaReading_btn_thankyou->{
                bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            R.id.ActMangaReading_frm_comments->{
                bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            R.id.ActMangaReading_img_previousChapter->{
                chapterID = previousChapterID
                getPages(chapterID)
                getComments(previousChapterID)
            }
            R.id.ActMangaReading_img_like->{
                Toast.makeText(this, "Coming Soon!", Toast.LENGTH_SHORT).show()
            }
            R.id.ActMangaReading_btn_previousChapter->{
                chapterID = previousChapterID
                getPages(chapterID)
                getComments(previousChapterID)
            }
            R.id.ActMangaReading_btn_nextChapter->{
                chapterID = nextChapterID
                getPages(chapterID)
                getComments(nextChapterID)
            }
        }
    }
    private fun setApiMessage() {
        // Empty text sends nothing and starts no cooldown.
        if (!edt_Comment.text.toString().equals("")) {
            // The button state doubles as a lock: the first send disables it, and a second send
            // while it is disabled shows a toast and returns.
            if (btn_send.isEnabled) btn_send.isEnabled = false
            else{
                Toast.makeText(this, "Wait Please!", Toast.LENGTH_SHORT).show()
                return
            }

            // Eight-second cooldown with a one-second tick; the button is re-enabled when it ends,
            // whatever the request's outcome.
            object : CountDownTimer(8000, 1000) {
                override fun onFinish() {
                    // function to handle
                    // what happen when timer stops
                    btn_send.isEnabled = true
                    btn_send.text = "SEND"

                }
                /**
                 * The label shows whole seconds left by integer division; for example, 5400 ms
                 * remaining shows "5".
                 */
                override fun onTick(millisUntilFinished: Long) {
                    // function to handle the
                    // text displayed in the button
                    btn_send.text = (millisUntilFinished/1000).toString()
                }

            }.start()
            val service = RetrofitClient.client.create(IMangaService::class.java)
            // Sends the logged-in user name, the current chapterID and the box text as read at
            // this moment.
            service.setMessage(getString(R.string.username),getString(R.string.password),
                LoginSettings(this).userName,chapterID, edt_Comment.text.toString()
            ).enqueue(object : Callback<MangaCommentPojo> {
                override fun onFailure(call: Call<MangaCommentPojo>, t: Throwable) {
                    Toast.makeText(this@MangaReadingActivity,t.localizedMessage, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<MangaCommentPojo>, response: Response<MangaCommentPojo>) {
                        val p = response.body() ?: return Toast.makeText(this@MangaReadingActivity, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                        // The server reports success as the string "true"; only then is the list
                        // reloaded and the box cleared, so a rejected comment stays in the box.
                        if (p.getMangaBolumYorumYapResult.equals("true")){
                        getComments(chapterID)
                            edt_Comment.setText("")
                        }
                }
            })
        }
    }

    override fun selectedPage(position: Int) {
        // Page taps toggle between showing the sheet's peek strip with the toolbar and hiding
        // both; the peek height comes from the measured height of the peekHeight view. While
        // bottomSheetBehaviour is still null the comparison is false, so the else branch only
        // hides the toolbar.
        if (bottomSheetBehaviour?.peekHeight == 0) {
            bottomSheetBehaviour?.peekHeight = peekHeight.height
            toolbar.visibility = View.VISIBLE
        } else {
            bottomSheetBehaviour?.peekHeight = 0
            toolbar.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // blocks screenshots for every account except the listed ones
        if (!LoginSettings(this).userName.lowercase().equals("admin")&&!LoginSettings(this).userName.lowercase().equals("devone")&&!LoginSettings(this).userName.lowercase().equals("devtwo")) {window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);}
                setContentView(R.layout.activity_manga_reading)
        MobileAds.initialize(this, getString(R.string.Admob_appID))
        toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        customRewarded = CustomRewarded(this, toolbar)
        img_like = findViewById(R.id.ActMangaReading_img_like)
        imgBtn_thankyou = findViewById(R.id.ActMangaReading_btn_thankyou)
        peekHeight = findViewById(R.id.peekHeight)
        frmCommentButton = findViewById(R.id.ActMangaReading_frm_comments)
        rec_CommentList = findViewById(R.id.ActMangaReading_rec_commentList)
        txt_CommentCount = findViewById(R.id.ActMangaReading_txt_commentCount)
        img_PreviousChapter = findViewById(R.id.ActMangaReading_img_previousChapter)
        img_NextChapter = findViewById(R.id.ActMangaReading_img_nextChapter)
        txt_ChapterNumber = findViewById(R.id.ActMangaReading_txt_chapterNumber)
        linearLayout = findViewById(R.id.bottomsheet_lnr)
        imgDownload = findViewById(R.id.ActMangaReading_img_download)
        edt_Comment = findViewById(R.id.ActMangaReading_edt_Comment)
        frm_Buttons = findViewById(R.id.ActMangaReading_frm_buttons)
        // The toolbar starts hidden, and selectedPage shows it when it sets a non-zero peek
        // height.
        toolbar.visibility = View.INVISIBLE
        recyclerView = findViewById(R.id.ActMangaReading_recyclerView)
        btn_send = findViewById(R.id.ActMangaReading_btn_sendMessage)
        btn_next =findViewById(R.id.ActMangaReading_btn_nextChapter)
        btn_previous = findViewById(R.id.ActMangaReading_btn_previousChapter)
        btn_thankyou1 = findViewById(R.id.ActMangaReading_btn_thankyou1)
        btn_thankyou2 = findViewById(R.id.ActMangaReading_btn_thankyou2)
        btn_thankyou3 = findViewById(R.id.ActMangaReading_btn_thankyou3)
        btn_thankyou4 = findViewById(R.id.ActMangaReading_btn_thankyou4)
        btn_thankyou5 = findViewById(R.id.ActMangaReading_btn_thankyou5)
        btn_send.setOnClickListener(this)
        img_like.setOnClickListener(this)
        imgBtn_thankyou.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        btn_previous.setOnClickListener(this)
        btn_thankyou1.setOnClickListener(this)
        btn_thankyou2.setOnClickListener(this)
        btn_thankyou3.setOnClickListener(this)
        btn_thankyou4.setOnClickListener(this)
        btn_thankyou5.setOnClickListener(this)
        recyclerView.setHasFixedSize(true)
        // The interstitial object is created for every user, so onDestroy can read it; only
        // non-VIP users give it a unit id and start a load.
        mInterstitialAd = InterstitialAd(this)
        if (!LoginSettings(this).VIP) {
            mInterstitialAd?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdLeftApplication() {
                    super.onAdLeftApplication()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                // A failed load and a closed ad both start a new load, so one can be ready again.
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    if (mInterstitialAd != null)
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                    }
                }

                override fun onAdOpened() {
                    super.onAdOpened()

                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }

            }
            mInterstitialAd?.apply {
                adUnitId = getString(R.string.Admob_gecis)
                loadAd(AdRequest.Builder().build())
            }
        }
        // The activity cannot run without the chapter id extra; if it is absent, !! throws during
        // creation.
        chapterID = intent.getStringExtra(Ids.chapterid.toString())!!
        getPages(chapterID)
        getComments(chapterID)
    }

    fun getComments(chapterID: String){
        val service = RetrofitClient.client.create(IMangaService::class.java)
        service.getMangaCommentList(getString(R.string.username),getString(R.string.password), chapterID).enqueue(object : Callback<MangaCommentListPojo>{
            override fun onFailure(call: Call<MangaCommentListPojo>, t: Throwable) {
                Toast.makeText(this@MangaReadingActivity, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
            override fun onResponse(call: Call<MangaCommentListPojo>, response: Response<MangaCommentListPojo>) {
                val body = response.body() ?: return Toast.makeText(this@MangaReadingActivity, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                // The comments frame becomes clickable only after the first comment list arrives.
                frmCommentButton.setOnClickListener(this@MangaReadingActivity)
                // Each response builds a new adapter, and deleteComment then removes rows from
                // this latest one.
                adapter = RA_MangaCommentList(body, this@MangaReadingActivity)
                val manager = LinearLayoutManager(this@MangaReadingActivity)
                manager.orientation = LinearLayoutManager.VERTICAL
                rec_CommentList.adapter = adapter
                rec_CommentList.layoutManager = manager
                val countNumber = body.getMangaBolumYorumListesiResult.size
                // Counts above 99 are capped for display; for example, 150 shows "+99" while 99
                // shows "99".
                if (countNumber>99) txt_CommentCount.text = "+99"
                else txt_CommentCount.text  = countNumber.toString()
            }

        })
    }

    fun getPages(chapterID: String){
        // The try only covers building and queuing the request; the callbacks run later and are
        // outside it.
        try {
            takeRozet = (intent.getBooleanExtra(Ids.rozetState.toString(), false))
            // True when this chapter is not yet in the local history; the value is sent to the
            // server with the request.
            val getDatabase = !HistoryLite(this).checkData(chapterID)
            val service = RetrofitClient.client.create(IMangaService::class.java)
            service.getMangaPages(getString(R.string.username),getString(R.string.password),
                chapterID, LoginSettings(this).userName, getDatabase, LoginSettings(this).token).enqueue(object : Callback<MangaPagesPojo>{
                override fun onFailure(call: Call<MangaPagesPojo>, t: Throwable) {
                    Toast.makeText(this@MangaReadingActivity, t.localizedMessage, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<MangaPagesPojo>, response: Response<MangaPagesPojo>) {
                    // message takes the server's HataMesajı text when a result object exists, and
                    // null otherwise. information is set in both branches, so the check below sees
                    // this response, not the previous one.
                    val message = if (response.body()?.mangaInformationPagesResult !=null){
                    information = response.body()!!.mangaInformationPagesResult?.InformationModel
                    response.body()!!.mangaInformationPagesResult?.HataMesajı
                } else {
                    information = null
                    Toast.makeText(this@MangaReadingActivity, "File is not downloaded.", Toast.LENGTH_SHORT).show()
                    null
                }

                    if (information!=null) {

                        // Stores Rozet from the response in LoginSettings.
                        LoginSettings(this@MangaReadingActivity).rozet = response.body()!!.mangaInformationPagesResult!!.Rozet
                    items = information!![0]
                        if (message != null)
                            if (!message.equals(""))
                                Toast.makeText(this@MangaReadingActivity, message, Toast.LENGTH_SHORT).show()
                        listener = this@MangaReadingActivity
                        // Created here, so the sheet-related code stays inert until a chapter has
                        // loaded.
                        bottomSheetBehaviour = BottomSheetBehavior.from(linearLayout)
                        imgDownload.setOnClickListener(this@MangaReadingActivity)
                        img_PreviousChapter.setOnClickListener(this@MangaReadingActivity)
                        img_NextChapter.setOnClickListener(this@MangaReadingActivity)

                        // The number arrives in decimal form, so ".0" is stripped for display; for
                        // example, 12.0 becomes "12".
                        txt_ChapterNumber.text = response.body()!!.mangaInformationPagesResult!!.digerBolumler[0].SiraNo.toString().replace(".0","")
                        nextChapterID = response.body()!!.mangaInformationPagesResult!!.digerBolumler[0].ileri
                        previousChapterID = response.body()!!.mangaInformationPagesResult!!.digerBolumler[0].Geri

                        // An id of "0" marks the first or last chapter; both the button and the
                        // image for that direction are hidden.
                        if (previousChapterID.equals("0")) {
                            btn_previous.visibility = View.INVISIBLE
                            img_PreviousChapter.visibility = View.INVISIBLE
                        }
                        else {
                            btn_previous.visibility = View.VISIBLE
                            img_PreviousChapter.visibility = View.VISIBLE
                        }

                        if (nextChapterID.equals("0")) {
                            btn_next.visibility = View.INVISIBLE
                            img_NextChapter.visibility = View.INVISIBLE
                        }
                        else {
                            btn_next.visibility = View.VISIBLE
                            img_NextChapter.visibility = View.VISIBLE
                        }
                        chapterProfilePictureUrl = getString(R.string.path_profilepic) + items.kapakResmi
                        GlideCentralPoint().SaveImageHistory(this@MangaReadingActivity, items).execute(chapterProfilePictureUrl)
                        // A fresh list per response, built before setURL, so the new adapter gets
                        // only this chapter's page URLs.
                        lstPicture = ArrayList()
                        for (item in response.body()!!.mangaInformationPagesResult!!.InformationModel) lstPicture.add(getString(R.string.path_profilepic) + item.picture)
                        setURL(response.body()!!.mangaInformationPagesResult!!)
                    }
                    else
                        if (message != null) {
                            // A message mentioning another device logs the user out locally before
                            // the message is shown.
                            if (message.contains("another device")) {
                                LoginSettings(this@MangaReadingActivity).logout()
                            }
                            Toast.makeText(this@MangaReadingActivity, message, Toast.LENGTH_SHORT).show()
                        }
                }
            })
        }catch (ex:java.lang.Exception){
            Toast.makeText(this,"Failed 999 \n"+ ex.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }
    override fun onBackPressed() {
        // Back first collapses an expanded comments sheet; only otherwise does it leave the
        // activity.
        if (bottomSheetBehaviour!=null) {
            if (bottomSheetBehaviour?.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else super.onBackPressed()
        } else super.onBackPressed()
    }
    override fun onPause() {
        super.onPause()
        // Forwards pause and resume to the rewarded ad held on CustomRewarded.
        CustomRewarded.mRewardedVideoAd?.pause(this)
    }

    override fun onResume() {
        super.onResume()
        CustomRewarded.mRewardedVideoAd?.resume(this)
    }
    override fun onDestroy() {
        // mInterstitialAd is always created in onCreate, so it is set here; a loaded interstitial
        // is shown as the reader leaves the chapter.
        if (mInterstitialAd!!.isLoaded)
        {
            mInterstitialAd?.show()
            isFirst = false
        }
        if (lstBitmap != null) lstBitmap!!.clear()

        super.onDestroy()
        adLoader = null
        // With the listener removed, closing the ad shown above no longer starts a new load.
        mInterstitialAd?.adListener = null
        // The shared rewarded ad is destroyed together with this activity.
        CustomRewarded.mRewardedVideoAd?.destroy(this)

    }
}
