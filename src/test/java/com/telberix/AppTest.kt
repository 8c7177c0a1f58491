package com.telberix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.telberix.Activity.LoginActivity
import com.telberix.Activity.SplashScreenActivity
import mangaservice.MangaService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the MangaService stand-in and points the app's fixed host at it through the JVM proxy settings. */
abstract class AppTest {
    lateinit var service: MangaService

    @Before
    fun startService() {
        service = MangaService()
        // Plain-HTTP requests go through this proxy, so they reach the local service whatever host
        // they name. start() returns the port it listens on.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", service.start().toString())
    }

    @After
    fun stopService() {
        // Glide keeps its instance in a static, so tearing it down keeps one test's loads and
        // caches out of the next.
        Glide.tearDown()
        service.stop()
        // Clearing the proxy keeps later tests from sending requests to a port that is no longer
        // served.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        BillingClient.testPaid = false // statics outlive a test in the sandbox
    }

    /** Runs what the main looper has queued. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds, as the service's answers arrive. */
    fun idleUntil(done: () -> Boolean) {
        // Ten seconds bounds the wait. Past it the test fails with "timed out" instead of hanging.
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Answers are handled on other threads, so the pause lets them post work to the main
            // looper before the next round.
            Thread.sleep(20)
        }
    }

    /** Types [user] and [password] on the login page [page] shows and taps its login button. */
    fun typeLogin(page: Activity, user: String, password: String) {
        page.findViewById<EditText>(R.id.ftLogin_edt_username).setText(user)
        page.findViewById<EditText>(R.id.ftLogin_edt_password).setText(password)
        click(page, R.id.ftLogin_btn_Login)
    }

    /** Logs in on the app's login page, as a user does. */
    fun login(user: String, password: String) {
        val page = Robolectric.setupActivity(LoginActivity::class.java)
        typeLogin(page, user, password)
        // This returns only once LoginSettings reports a login, so the steps after it see a
        // logged-in user.
        idleUntil { LoginSettings(page).check() }
    }

    /** The stand-in's account [username]. */
    fun account(username: String) = service.data.uyeler.first { it.username == username }

    /** The latest toast's text. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Taps view [id] of [a]. */
    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** The text of TextView [id] in [a]. */
    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The text of TextView [id] under [v]. */
    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The rows [list] has laid out, top first. */
    fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The row of [list] at adapter [position]. */
    fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Selects tab [i] of the TabLayout [id] in [a]. */
    fun tab(a: Activity, id: Int, i: Int) {
        a.findViewById<TabLayout>(id).getTabAt(i)!!.select()
        // Idling lets the fragment that the selection swaps in be created before the caller looks
        // for its views.
        idle()
    }

    /** Waits for the next activity [from] starts. */
    fun started(from: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept here. A second call
        // gives the next one or null.
        idleUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** The class name of the next activity [from] starts. */
    fun startedName(from: Activity) = started(from).component!!.className

    /** Checks [intent] starts a [type] activity with the extra [key] = [value]. */
    fun assertStarts(type: Class<out Activity>, key: Ids, value: String, intent: Intent) {
        assertEquals(type.name, intent.component!!.className)
        // The extra is read as a String. An extra of another type reads as null and fails here.
        assertEquals(value, intent.getStringExtra(key.toString()))
    }

    /** Opens the [type] activity [intent] starts, as Android would. */
    fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        // setup() runs the activity up to resumed and visible, so the caller gets it on screen.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Starts the app as a user does (first run: light theme) and opens the main screen the splash screen starts. */
    fun openMain(): MainActivity {
        val splash = Robolectric.setupActivity(SplashScreenActivity::class.java)
        click(splash, R.id.ActSplash_btn_light)
        return open(MainActivity::class.java, started(splash))
    }

    /** Opens the main screen straight (no splash screen) on its account tab. */
    fun accountTab(): MainActivity {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        tab(main, R.id.actMain_tabLayoutMenu, 2)
        return main
    }
}
