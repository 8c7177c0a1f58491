/*
 * Splash screen that decides how the app starts, using the first-open preference, a remote version
 * check and, when stored credentials exist, a remote login check. On the first run it shows the
 * theme chooser; choosing dark or light saves the choice and then runs VersionControl, while later
 * runs call VersionControl straight from onCreate. A "true" version answer leads to LoginControl
 * or directly to goMain, depending on LoginSettings.check(). A "false" answer shows the update
 * button, and network failures show the connect and offline buttons. Every step relies on the
 * views bound in onCreate and on the context field, which the Retrofit callbacks dereference with
 * !!.
 */
package com.telberix.Activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.telberix.LoginSettings
import com.telberix.MainActivity
import com.telberix.Pojos.ControlLoginPojo.ControlLoginPojo
import com.telberix.Pojos.ControlLoginPojo.IsLoginControlResult
import com.telberix.Pojos.VersionPojo.VersionPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.SharedPrefenrencesManager
import com.onesignal.OSInAppMessageAction
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal

import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreenActivity : AppCompatActivity(), View.OnClickListener, OneSignal.InAppMessageClickHandler, OneSignal.NotificationOpenedHandler  {

    lateinit var pInfo:PackageInfo
    lateinit var btn_connect : Button
    lateinit var btn_keepofline : Button
    lateinit var btn_update : Button
    lateinit var btn_dark : Button
    lateinit var btn_light : Button
    lateinit var lnr : LinearLayout
    lateinit var frm_mode : FrameLayout
    lateinit var img_logo : ImageView
    lateinit var lnr_servererror : LinearLayout

    var version : String = ""
    /**
     * Holds the activity itself once onCreate runs; every context!! in the callbacks throws if
     * this is still null.
     */
    var context: Context? = null

    lateinit var img_servererror : ImageView

    var theme_mode = 0

    var x: Int = 0
    var y: Int = 0

    override fun onClick(v: View?) {

        // The !! throws on a null view, which only happens if onClick is called directly with
        // null.
        when(v!!.id)
        {

            R.id.ActSplash_btn_connect -> {
                // The connect button is shown by viewShowForConnectionError, so a retry after any
                // network failure goes to the login check.
                LoginControl()
            }

            R.id.ActSplash_btn_offlinekeep -> {
                // goMain calls finish(), but this method keeps running, so the toast below is
                // still shown.
                this.goMain()
                Toast.makeText(this.context!! , "Connection Not Found, Offline Mode is Activated!" , Toast.LENGTH_SHORT).show()
            }

            R.id.ActSplash_btn_updateapk -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.telberix")
                startActivity(i)
            }

            R.id.ActSplash_btn_dark -> {
                try {
                    // The first-open flag and the theme are saved before VersionControl runs,
                    // because its reply handler reads the first-open preference again to decide
                    // whether to keep the chooser open.
                    SharedPrefenrencesManager().setPrefFirstOpen(this)
                    SharedPrefenrencesManager().setTheme(this , AppCompatDelegate.MODE_NIGHT_YES)
                    // The theme is only stored here; goMain applies it just before MainActivity
                    // starts.
                    VersionControl()
                }catch (r : Exception){
                    Toast.makeText(this , "Failed SP ->" + r.localizedMessage , Toast.LENGTH_SHORT).show()
                }
            }

            R.id.ActSplash_btn_light -> {
                try {
                    SharedPrefenrencesManager().setPrefFirstOpen(this)
                    SharedPrefenrencesManager().setTheme(this , AppCompatDelegate.MODE_NIGHT_NO)
                    VersionControl()

                }catch (r : Exception){
                    Toast.makeText(this , "Failed SP ->" + r.localizedMessage , Toast.LENGTH_SHORT).show()

                }
            }

        }
    }

    /**
     * Starts OneSignal with this activity as both the in-app message handler and the
     * notification-open handler. It is called from LoginControl, so OneSignal is initialised only
     * when the login check runs.
     */
    fun oneSignalSettings(){
        OneSignal.startInit(this)
            .setInAppMessageClickHandler(this)
            .setNotificationOpenedHandler(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init();
    }

    override fun inAppMessageClicked(result: OSInAppMessageAction?) {



    }

    override fun notificationOpened(result: OSNotificationOpenResult?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)


        try{

            // Must be set before VersionControl is called below, since its callbacks use
            // context!!.
            this.context = this


            btn_update = findViewById(R.id.ActSplash_btn_updateapk)
            btn_keepofline = findViewById(R.id.ActSplash_btn_offlinekeep)
            btn_connect = findViewById(R.id.ActSplash_btn_connect)
            lnr = findViewById(R.id.ActSplash_lnr)
            lnr_servererror = findViewById(R.id.ActSplash_lnr_servererror)
            img_logo = findViewById(R.id.ActSplash_img_logo)
            btn_dark = findViewById(R.id.ActSplash_btn_dark)
            btn_light = findViewById(R.id.ActSplash_btn_light)
            frm_mode =findViewById(R.id.ActSplash_frm_mode)
            // This value is the version argument sent to the version check.
            version = "1"



            // LISTENERS SETTING
            btn_update.setOnClickListener(this)
            btn_connect.setOnClickListener(this)
            btn_keepofline.setOnClickListener(this)
            btn_dark.setOnClickListener(this)
            btn_light.setOnClickListener(this)


            // SERVER ERROR IMAGE
            img_servererror = findViewById(R.id.ActSplash_img_servererror)


            // Sets wishState on a new LoginSettings instance before any version or login check
            // starts.
            LoginSettings(this).wishState = true



            // Check Device First Run -> Dark Mode or Light Mode
            if(SharedPrefenrencesManager().getPrefFirstOpen(this.context!!))
            {
                frm_mode.visibility = View.VISIBLE
            }
            else
            {
                this.VersionControl()
                frm_mode.visibility = View.GONE
            }



        }catch (failed : Exception){
            // Any exception from binding views or reading preferences is only shown as a toast,
            // and the splash screen stays as it is.
            Toast.makeText(this , "SP ->" + failed.localizedMessage , Toast.LENGTH_SHORT).show()
        }


    }



    override fun onResume() {
        super.onResume()
    }





    /**
     * This method checks for controlling the application version
     * using the Telberix API.
     */
    fun VersionControl(){
        // A new service proxy is built on each call, and the shared username and password come
        // from string resources.
        val mangaService = RetrofitClient.getClient().create(IMangaService::class.java)
        val username : String = getString(R.string.username)
        val pass : String = getString(R.string.password)

        mangaService.getVersionControl(username,pass,version).enqueue(object :
            Callback<VersionPojo?> {
            override fun onResponse(call: Call<VersionPojo?>, response: Response<VersionPojo?>) {

                // The preference is read again when the reply arrives; if it still reads true, the
                // chooser stays visible and the version answer is dropped.
                if(SharedPrefenrencesManager().getPrefFirstOpen(this@SplashScreenActivity.context!!))
                {
                    frm_mode.visibility = View.VISIBLE
                }
                else
                {
                    frm_mode.visibility = View.GONE
                    // The answer is compared as text: "true" continues, "false" asks for an
                    // update, and any other non-null value leaves the screen unchanged.
                    val message = response.body()?.getVersionControlResult

                    if(message != null && message.equals("true"))
                    {
                        Toast.makeText(context!! , getString(R.string.toast_versioncorrect) , Toast.LENGTH_SHORT).show()
                        // With saved login data, the session is checked on the server first;
                        // otherwise MainActivity opens as a guest.
                        if(LoginSettings(this@SplashScreenActivity.context!!).check())
                        {
                            this@SplashScreenActivity.LoginControl()
                        }
                        else
                        {
                            this@SplashScreenActivity.goMain()
                        }
                    }
                    else if(message != null && message.equals("false"))
                    {
                        lnr.visibility = View.VISIBLE
                        btn_update.visibility = View.VISIBLE
                        Toast.makeText(context!! , getString(R.string.toast_versionuncorrect) , Toast.LENGTH_SHORT).show()
                    }
                    else if(response.body() == null)
                    {
                        lnr.visibility = View.VISIBLE
                        img_logo.visibility = View.GONE
                        frm_mode.visibility=View.GONE
                        lnr_servererror.visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(call: Call<VersionPojo?>, t: Throwable) {
                // The cause is checked as well because the handshake error can arrive wrapped in
                // another exception.
                if(t is SSLHandshakeException || t.cause is SSLHandshakeException)
                {
                    Toast.makeText(context!! , getString(R.string.toast_ssl) , Toast.LENGTH_SHORT).show()

                    this@SplashScreenActivity.viewShowForConnectionError()
                }
                else if(t is SocketTimeoutException)
                {
                    Toast.makeText(context!! , getString(R.string.toast_timeout) , Toast.LENGTH_SHORT).show()
                    this@SplashScreenActivity.viewShowForConnectionError()
                }
                else
                {
                    Toast.makeText(context!! , getString(R.string.toast_connectionerror) , Toast.LENGTH_SHORT).show()
                    this@SplashScreenActivity.viewShowForConnectionError()
                }

            }
        })
    }




    /**
     * Sends the stored user name, password and token together with the OneSignal user id. Whatever
     * the server decides, the flow continues to goMain; only a missing body or a network failure
     * shows the retry buttons instead.
     */
    fun LoginControl(){
        frm_mode.visibility = View.GONE

        this.oneSignalSettings()
        // The id is read right after initialising OneSignal, so it may still be unset, in which
        // case the literal text "null" is sent.
        val status =  OneSignal.getPermissionSubscriptionState()
        val userId : String = status.subscriptionStatus.userId ?: "null"

        val mangaService = RetrofitClient.getClient().create(IMangaService::class.java)
        val username = getString(R.string.username)
        val pass = getString(R.string.password)
        val user_name = LoginSettings(this.context!!).userName
        val user_pass = LoginSettings(this.context!!).password
        val user_token = LoginSettings(this.context!!).token
        mangaService.getLoginControl(username,pass,user_name,user_pass,user_token,userId).enqueue(object :
            Callback<ControlLoginPojo?> {

            override fun onResponse(call: Call<ControlLoginPojo?>, response: Response<ControlLoginPojo?>) {

                // An empty body ends onResponse here: the elvis branch shows the error buttons and
                // returns, so goMain is not reached.
                val p: ControlLoginPojo = response.body() ?: return this@SplashScreenActivity.viewShowForConnectionError()
                val login: IsLoginControlResult = p.isLoginControlResult

                val message : String? = login.HataMesajı
                if(login.GirisDurumu)
                {

                    // The locally stored password is passed back, while every other field is
                    // refreshed from the server reply. The display name joins member_Ad and
                    // member_Soyad with one space.
                    LoginSettings(this@SplashScreenActivity.context!!).login(
                        login.username, LoginSettings(this@SplashScreenActivity.context!!).password,
                        login.PremiumDurumu, login.PremiumBitisTarihi, login.email, login.token,
                        login.member_Ad + " " + login.member_Soyad,
                        login.rozet, login.profileImage,
                        login.OkunmamisMangaBildirimSayisi
                    )

                    Toast.makeText(
                        this@SplashScreenActivity.context!!,
                        getString(R.string.toast_loginsuccessfull),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                }
                else
                {
                    // Both branches log out; a non-null HataMesajı is shown to the user first.
                    if(message != null)
                    {
                        Toast.makeText(this@SplashScreenActivity.context!!, message , Toast.LENGTH_SHORT).show()
                        LoginSettings(this@SplashScreenActivity.context!!).logout()
                    }
                    else
                    {
                        LoginSettings(this@SplashScreenActivity.context!!).logout()
                    }
                }
                // Reached after both a successful and a rejected login, so a rejected user
                // continues logged out.
                this@SplashScreenActivity.goMain()
            }
            override fun onFailure(call: Call<ControlLoginPojo?>, t: Throwable) {
                this@SplashScreenActivity.viewShowForConnectionError()

            }
        })
    }



    /**
     * Applies the saved theme before leaving, calling setDefaultNightMode only when it differs
     * from the current default so that no mode change is triggered when nothing changes.
     */
    fun goMain(){
        val theme = SharedPrefenrencesManager().getTheme(this)
        if (theme != AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.setDefaultNightMode(theme)
        }



        // Go MainActivity
        startActivity(Intent(this.context!!, MainActivity::class.java))
        // Removes the splash screen from the back stack, so pressing back in MainActivity does not
        // return here.
        finish()
    }




    /**
     * Shows the connect and offline buttons and hides the theme chooser, so a failed check cannot
     * leave the chooser overlapping the error panel.
     */
    fun viewShowForConnectionError(){

        lnr.visibility = View.VISIBLE
        btn_connect.visibility = View.VISIBLE
        btn_keepofline.visibility = View.VISIBLE
        frm_mode.visibility = View.GONE
    }


}
