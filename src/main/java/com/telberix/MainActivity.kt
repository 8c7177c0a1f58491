/*
 * The app's main screen. It hosts three tabs that swap fragments into main_frm, reacts to push
 * notifications being opened and to actions from the in-app notification list, and controls the
 * wish button. onCreate must call viewSetID before anything touches the lateinit views. It then
 * builds the tabs and lstFragment, and the tab listener indexes lstFragment by tab position, so
 * the two orders must match. After notification calls change the unread count in LoginSettings,
 * tabLayoutChangeProfilPicture redraws the third tab's avatar and unread dot, while changeFragment
 * records the shown fragment in _fragment and sets the button's visibility.
 */
package com.telberix

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Activity.MangaReadingActivity
import com.telberix.BillingPackage.BillingSettings
import com.telberix.Fragments.BlogFragment
import com.telberix.Fragments.DownloadMangaFragment
import com.telberix.Fragments.UserScreenFragment
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Interfaces.IChangeAvatarProfile
import com.telberix.Interfaces.INotificationOpen
import com.telberix.Interfaces.IReplaceFragment
import com.telberix.Interfaces.ISelectBillingOrder
import com.telberix.Interfaces.ISelectTab
import com.telberix.Pojos.Notification.MangaNotificationOpenPojo.MangaNotificationOpenPojo
import com.telberix.Pojos.Notification.NotificationDeletePojo.NotificationDeletePojo
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.Usefull.CustomRewarded
import com.onesignal.OSInAppMessageAction
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(), OneSignal.InAppMessageClickHandler, OneSignal.NotificationOpenedHandler, IReplaceFragment, View.OnClickListener, ISelectTab, IChangeAvatarProfile,
    ISelectBillingOrder, INotificationOpen{

    /**
     * Color string passed to Color.parseColor to tint tab icons when a tab loses selection; the
     * selected tint is the literal "#ffffffff" repeated in onCreate and in the tab listener.
     */
    val unselectedColor:String="#c1bcb8"
    lateinit var tabLayout: TabLayout
    lateinit var frame: FrameLayout
    lateinit var btn_Para: Button
    lateinit var btn_check: Button
    lateinit var toolbar: Toolbar

    lateinit var fab_wish:FloatingActionButton

    /**
     * One fragment per tab, in tab order; changeAvatar casts index 2 to UserScreenFragment.
     */
    lateinit var lstFragment: ArrayList<Fragment>

    /**
     * Set to true by every back press and reset to false by a 2000 ms timer; a press made while it
     * is true leaves the screen.
     */
    var back: Boolean = false
    /**
     * Last fragment given to changeFragment; RemoveNotification casts it to UserScreenFragment, so
     * that call is only valid while the user screen is shown.
     */
    lateinit var _fragment: Fragment

    lateinit var  billingSettings:BillingSettings

    /**
     * Stores the new count and redraws the third tab at once, so its dot follows the count.
     */
    override fun ResetUnReadNumber(number:Int) {

        LoginSettings(this).unReadCount=number
        tabLayoutChangeProfilPicture()
    }

    override fun RemoveNotification(notificationID: Int, position: Int) {
        (_fragment as UserScreenFragment).notificationFragment.deleteNotification(position)
        val iService=RetrofitClient.getClient().create(IMangaService::class.java)
        // Sends the credentials from string resources and the logged-in user name; the callback
        // runs on the main thread, so toasts and view updates are allowed there.
        iService.deleteNotification(getString(R.string.username),getString(R.string.password),notificationID, LoginSettings(this).userName).enqueue(object :Callback<NotificationDeletePojo>{
            override fun onFailure(call: Call<NotificationDeletePojo>, t: Throwable) {
                Toast.makeText(this@MainActivity,t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<NotificationDeletePojo>, response: Response<NotificationDeletePojo>) {
                // A missing body shows the server error toast and returns; the elvis return
                // type-checks because Toast.show returns Unit, which is also this callback's
                // return type.
                val p = response.body() ?: return Toast.makeText(this@MainActivity, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                // The server's result is taken as the number of unread notifications still left.
                var num=p.getBildirimSilResult.toInt()

                LoginSettings(this@MainActivity).unReadCount=num
                // The tab is only redrawn when the count reaches 0; a drop from 3 to 2 leaves the
                // dot visible, which still matches the count.
                if(num==0){
                    tabLayoutChangeProfilPicture()
                }
            }
        })


    }


    /**
     * Marks the notification as opened on the server and saves the returned unread count, then
     * opens MangaProfileActivity with productID under the Ids.productid key. The profile screen
     * only opens after a response with a usable result; a failure only shows a toast.
     */
    override fun ClickNotification(productID: String, notificationID: Int) {
        val iService=RetrofitClient.getClient().create(IMangaService::class.java)
        iService.MangaNotificationOpen(getString(R.string.username),getString(R.string.password),notificationID, LoginSettings(this).userName).enqueue(object :Callback<MangaNotificationOpenPojo>{
            override fun onFailure(call: Call<MangaNotificationOpenPojo>, t: Throwable) {
                Toast.makeText(this@MainActivity,t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<MangaNotificationOpenPojo>, response: Response<MangaNotificationOpenPojo>) {
                // The safe-call chain sends both a null body and a null result to the error toast.
                val num=response.body()?.getBildirimAcResult?.toInt() ?: return Toast.makeText(this@MainActivity, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                LoginSettings(this@MainActivity).unReadCount=num
                if(num==0){
                    tabLayoutChangeProfilPicture()
                }
                val intent= Intent(this@MainActivity, MangaProfileActivity::class.java)
                intent.putExtra(Ids.productid.toString(),productID)
                startActivity(intent)
            }
        })
    }

    /**
     * Expects the tab at index 2 to exist (the !! throws otherwise), so it may only run after
     * onCreate has added the tabs. findViewById on the tab's view reaches into the custom view set
     * in onCreate. Here the dot is hidden only at exactly 0, whereas onCreate hides it for any
     * count of 0 or less.
     */
    fun tabLayoutChangeProfilPicture(){
        val view=tabLayout.getTabAt(2)!!.view
        val pic=view.findViewById<ImageView>(R.id.custom_tab_icon)
        val point=view.findViewById<ImageView>(R.id.custom_tab_point)

        if(LoginSettings(this).check()) {
            GlideCentralPoint.avatarPicture(LoginSettings(this).avatar,pic,this)
        }
        else{
            pic.setImageResource(R.drawable.ic_account_circle_black_24dp)
        }
        if(LoginSettings(this).unReadCount==0){
            point.visibility=View.INVISIBLE
        }
        else{
            point.visibility=View.VISIBLE
        }
    }


    /**
     * The avatarName argument is not read; the avatar comes from LoginSettings, so callers must
     * save the new avatar there before calling.
     */
    override fun changeAvatar(avatarName: String) {
        (lstFragment[2]as UserScreenFragment).avatarProfile(LoginSettings(this).avatar)
        tabLayoutChangeProfilPicture()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The ads SDK is initialised before the rewarded ad instance is requested further down.
        MobileAds.initialize(this,getString(R.string.Admob_appID))

        viewSetID()
        // Registers this activity as the handler for opened notifications, which routes them to
        // notificationOpened.
        OneSignal.startInit(this).setNotificationOpenedHandler(this).init()
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        // Copies the instance into CustomRewarded's mRewardedVideoAd field; it must be assigned on
        // the line above before this copy.
        CustomRewarded.mRewardedVideoAd=this.mRewardedVideoAd

        btn_check.setOnClickListener(this)
        btn_Para.setOnClickListener(this)
        fab_wish.setOnClickListener(this)

        if(LoginSettings(this).wishState){
            fab_wish.show()
        }
        else{
            fab_wish.hide()
        }


        // Shows a BlogFragment before the tabs exist. This instance is not lstFragment[0];
        // selecting or reselecting tab 0 later commits that separate instance.
        changeFragment(BlogFragment())
        billingSetup()

        // One drawable per tab, so this array sets the tab count; tab_names needs at least three
        // entries or tabNames[i-1] goes out of bounds.
        val lst = arrayOf(R.drawable.ic_home_white_24dp, R.drawable.ic_file_download_white_24dp, R.drawable.ic_account_circle_black_24dp)
        val tabNames = resources.getStringArray(R.array.tab_names)

        var i=0
        lst.forEach {

            // i is incremented first, so it is 1-based: i-1 indexes the names and i==3 is the tab
            // at position 2, the same tab tabLayoutChangeProfilPicture reads.
            i++
            val tab =tabLayout.newTab()
            val customTab=LayoutInflater.from(this).inflate(R.layout.custom_tab_item,null)
            val customTabImageIcon=customTab.findViewById<ImageView>(R.id.custom_tab_icon)
            val customTabImageIconPoint=customTab.findViewById<ImageView>(R.id.custom_tab_point)
            customTab.findViewById<TextView>(R.id.custom_tab_name).text=tabNames[i-1]
            // the third tab shows the user's avatar and an unread marker
            if(i==3) {
                if(LoginSettings(this).check()) {
                    GlideCentralPoint.avatarPicture(LoginSettings(this).avatar,customTabImageIcon,this)
                }
                else{
                    customTabImageIcon.setImageResource(it)
                }


                if(LoginSettings(this).unReadCount<=0){
                    customTabImageIconPoint.visibility=View.INVISIBLE
                }
                else{
                    customTabImageIconPoint.visibility=View.VISIBLE
                }

            }else{
                customTabImageIcon.setImageResource(it)
            }

            tab.icon?.setColorFilter(Color.parseColor(unselectedColor), PorterDuff.Mode.SRC_IN)

            tab.customView = customTab

            tabLayout.addTab(tab)
        }

        // Order must match the tabs: position 0 blog, 1 downloads, 2 user screen.
        lstFragment= arrayListOf()
        lstFragment.add(BlogFragment())
        lstFragment.add(DownloadMangaFragment())
        lstFragment.add(UserScreenFragment())


        tabLayout.getTabAt(0)?.icon?.setColorFilter(Color.parseColor("#ffffffff"), PorterDuff.Mode.SRC_IN)

        // Selecting and reselecting both commit lstFragment at the tab's position, so tapping the
        // current tab replaces the fragment with the same instance again.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
                p0?.icon?.setColorFilter(Color.parseColor("#ffffffff"), PorterDuff.Mode.SRC_IN)

                    changeFragment(lstFragment[p0!!.position])

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.icon?.setColorFilter(Color.parseColor(unselectedColor), PorterDuff.Mode.SRC_IN)

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.icon?.setColorFilter(Color.parseColor("#ffffffff"), PorterDuff.Mode.SRC_IN)

                    changeFragment(lstFragment[p0!!.position])

            }

        })


    }

    fun billingSetup(){
    }

    private lateinit var mRewardedVideoAd:RewardedVideoAd

    override fun isDestroyed(): Boolean {
        return super.isDestroyed()

    }

    /**
     * Example: on the first press, back is false, so a toast appears and back becomes true; a
     * second press within 2000 ms finds back true and leaves through super.onBackPressed. If no
     * second press comes, onFinish sets back to false again. Every press starts a new timer.
     */
    override fun onBackPressed() {

        object : CountDownTimer(2000, 1000) {

            override fun onTick(p0: Long) {

            }

            override fun onFinish() {
                back=false
            }
        }.start()
        if(back){
            super.onBackPressed()
        }
        else{
            Toast.makeText(this,getString(R.string.forexit), Toast.LENGTH_SHORT).show()
        }

        back=true

    }

    override fun inAppMessageClicked(result: OSInAppMessageAction?) {


    }

    /**
     * Selecting a tab fires onTabSelected, which calls changeFragment; an id with no tab gives
     * null, and the call is skipped.
     */
    override fun selectTab(id: Int) {
        tabLayout.getTabAt(id)?.select()

    }

    /**
     * Only the wish button's id has a branch; any other registered view falls through the when
     * without effect.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.ActMain_fab_wish->{
                val view=LayoutInflater.from(this).inflate(R.layout.custom_alert_wish,null)
                val alert=AlertDialog.Builder(this).create()
                val btn_send=view.findViewById<Button>(R.id.ftAlert_btn_send)
                val edt_subject=view.findViewById<Spinner>(R.id.ftAlert_edt_wishSubject)
                val edt_message=view.findViewById<EditText>(R.id.ftAlert_edt_wishMessage)

                // WishSendListener receives the message field, the subject spinner and the dialog.
                btn_send.setOnClickListener(
                    WishSendListener(
                        this,
                        edt_message,
                        edt_subject,
                        alert
                    )
                )
                alert.setCancelable(true)
                alert.setView(view)
                // The dialog is built either way but only shown to a logged-in user; anyone else
                // gets a toast.
                if(LoginSettings(this).check()) {
                    alert.show()
                }
                else{
                    Toast.makeText(this,getString(R.string.need_login), Toast.LENGTH_SHORT).show()
                }

            }

        }
    }

    /**
     * replace commits asynchronously, while _fragment is set at once. The wish button stays
     * visible only when the blog fragment is shown and LoginSettings.wishState is true.
     */
    override fun changeFragment(fragment: Fragment) {
        _fragment=fragment
        supportFragmentManager.beginTransaction().replace(R.id.main_frm, fragment).commit()

        if(fragment is BlogFragment && LoginSettings(this).wishState){
            fab_wish.show()
        }
        else{
            fab_wish.hide()
        }
    }
    /**
     * A missing key gives "" through optString. productid wins over chapterid when both are
     * present, and opening a chapter needs a login. A null payload does nothing.
     */
    override fun notificationOpened(result: OSNotificationOpenResult?) {
        val data=result!!.notification.payload.additionalData
        if(data!=null){
            val productid=data.optString("productid","")
            val chapterid=data.optString("chapterid","")
            if(productid!=""){
                val intent= Intent(this, MangaProfileActivity::class.java)
                intent.putExtra(Ids.productid.toString(),productid)

                startActivity(intent)
            }
            else if(chapterid!=""){
                if(LoginSettings(this).check()){
                    val intent= Intent(this,MangaReadingActivity::class.java)
                    intent.putExtra(Ids.chapterid.toString(),chapterid)
                    startActivity(intent)
                }
                else{
                    Toast.makeText(this,getString(R.string.necessary), Toast.LENGTH_LONG).show()
                }

            }

        }

    }


    /**
     * Must run before any lateinit view is read; onCreate calls it right after setContentView.
     */
    fun viewSetID() {

        tabLayout = findViewById(R.id.actMain_tabLayoutMenu)
        frame = findViewById(R.id.main_frm)
        btn_Para = findViewById(R.id.actMain_btn_billing)
        btn_check = findViewById(R.id.actMain_btn_check)
        fab_wish=findViewById(R.id.ActMain_fab_wish)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun selectOrder(order: SkuDetails) {

    }

}
