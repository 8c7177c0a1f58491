/*
 * Exercises the app's startup path under Robolectric, using the service and accounts from the
 * AppTest base: the splash screen's first-run theme choice, its version and session checks with
 * their offline and connect buttons, the main screen's tabs and double-back exit, and the
 * toolbar's reward, search and theme actions. Each test sets up service data, failures or a login
 * first, then opens a screen. It then waits with idleUntil before asserting, because the checked
 * views, toasts and stored login change only after the service's answers reach the main looper.
 */
package com.telberix

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.telberix.Activity.BlogDetailActivity
import com.telberix.Activity.SearchActivity
import com.telberix.Activity.SplashScreenActivity
import com.telberix.Fragments.UserScreenFragment
import com.telberix.Usefull.CustomRewarded
import mangaservice.MangaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartupTest : AppTest() {

    /**
     * Waits until the toolbar view exists before returning it, so the menu tests read its items
     * only once it is in place.
     */
    private fun toolbar(main: MainActivity): Toolbar {
        idleUntil { main.findViewById<Toolbar>(R.id.toolbar) != null }
        return main.findViewById(R.id.toolbar)
    }

    @Test
    fun firstRunAsksForTheThemeOnce() {
        // The first splash run shows the theme picker. Choosing dark stores MODE_NIGHT_YES and
        // starts MainActivity, and the second splash run then keeps the picker hidden.
        val first = Robolectric.setupActivity(SplashScreenActivity::class.java)
        val mode = first.findViewById<FrameLayout>(R.id.ActSplash_frm_mode)
        assertEquals(View.VISIBLE, mode.visibility)
        click(first, R.id.ActSplash_btn_dark)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedPrefenrencesManager().getTheme(first))
        assertEquals(MainActivity::class.java.name, startedName(first))

        val next = Robolectric.setupActivity(SplashScreenActivity::class.java)
        assertEquals(View.GONE, next.findViewById<FrameLayout>(R.id.ActSplash_frm_mode).visibility)
    }

    @Test
    fun versionCheckShowsUpdateOrConnectionButtons() {
        // With the service's version set to "2", the splash stops after the theme choice. It shows
        // the update button and the version toast, and starts no activity.
        service.data.surum = "2"
        val old = Robolectric.setupActivity(SplashScreenActivity::class.java)
        click(old, R.id.ActSplash_btn_light)
        idleUntil { old.findViewById<View>(R.id.ActSplash_btn_updateapk).visibility == View.VISIBLE }
        assertEquals(old.getString(R.string.toast_versionuncorrect), toast())
        assertNull(shadowOf(old).nextStartedActivity)

        System.clearProperty("http.proxyHost") // no connection: the service's host can't be found
        val offline = Robolectric.setupActivity(SplashScreenActivity::class.java)
        val connect = offline.findViewById<View>(R.id.ActSplash_btn_connect)
        idleUntil { connect.visibility == View.VISIBLE }
        // Offline-keep starts MainActivity without a connection. Restoring the proxy property
        // before pressing connect lets the retry reach the service, which also leads to
        // MainActivity.
        click(offline, R.id.ActSplash_btn_offlinekeep)
        assertEquals(MainActivity::class.java.name, startedName(offline))
        System.setProperty("http.proxyHost", "127.0.0.1")
        connect.performClick()
        assertEquals(MainActivity::class.java.name, startedName(offline))
    }

    @Test
    fun sessionCheckRefreshesTheStoredLogin() {
        login("mangafan", "Fan12345")
        val fan = account("mangafan")
        // These changes are made to the service-side account after login. They reach the stored
        // login only through the session check that opening the main screen runs: 9 badges, the
        // new avatar name, and an unread count of 0 because every notification is marked read.
        fan.rozet = 9
        fan.profileImage = "avatar_fox.png"
        fan.bildirimler.forEach { it.Okundumu = true }
        val stored = LoginSettings(openMain())
        assertEquals(listOf(9, "avatar_fox.png", 0), listOf(stored.rozet, stored.avatar, stored.unReadCount))
        assertFalse(stored.VIP)
    }

    @Test
    fun failedSessionCheckLogsOutWithTheServiceMessage() {
        login("mangafan", "Fan12345")
        // Replacing the service-side token makes the session check fail. check() then returns
        // false and the toast carries the service's BASKA_CIHAZ text.
        account("mangafan").token = "signed-in-elsewhere"
        val main = openMain()
        assertFalse(LoginSettings(main).check())
        assertEquals(MangaService.BASKA_CIHAZ, toast())
    }

    @Test
    fun mainScreenShowsTabsAvatarMarkerAndExitsOnSecondBack() {
        login("mangafan", "Fan12345")
        val main = openMain()
        // The three tabs use custom views. The account tab shows its point marker for this login,
        // and its icon drawable arrives asynchronously, so the test waits for it before selecting
        // that tab.
        assertEquals(listOf("Home", "Downloads", "Account"),
            (0..2).map { text(main.tabLayout.getTabAt(it)!!.customView!!, R.id.custom_tab_name) })
        val account = main.tabLayout.getTabAt(2)!!.customView!!
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.custom_tab_point).visibility)
        idleUntil { account.findViewById<ImageView>(R.id.custom_tab_icon).drawable != null }
        main.selectTab(2)
        idleUntil { main.findViewById<TextView>(R.id.ftUserScreen_txt_username)?.text == "mangafan" }

        // The first back press only toasts. After 2100 ms on the main looper that press no longer
        // counts, so the second again does not finish the activity, while the third, right after
        // the second, does.
        main.onBackPressed()
        assertEquals(main.getString(R.string.forexit), toast())
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Logs mangafan in and opens the main screen with a rewarded ad loaded. */
    private fun loggedInWithALoadedAd(): Pair<MainActivity, RewardedVideoAd> {
        login("mangafan", "Fan12345")
        val main = openMain()
        val ad = MobileAds.getRewardedVideoAdInstance(main)
        // The ad is marked loaded before any caller reads the toolbar menu, so the reward item's
        // state reflects a ready ad.
        ad.testMarkLoaded()
        return main to ad
    }

    @Test
    fun rewardedAdAddsBadgesShownOnTheAccountTab() {
        val (main, ad) = loggedInWithALoadedAd()
        val menu = toolbar(main).menu
        assertTrue(menu.findItem(R.id.reward).isVisible)
        menu.performIdentifierAction(R.id.reward, 0)
        // The account starts with 2 badges, as the failing case below keeps. A reward of 3 makes 5
        // in both the stored login and the service's account, and the account tab's reward text
        // then reads 5.
        ad.testCompleteReward(3)
        idleUntil { LoginSettings(main).rozet == 5 }
        assertEquals(5, account("mangafan").rozet)
        main.selectTab(2)
        idleUntil { main.findViewById<TextView>(R.id.ftUserScreen_txt_rewardPoint)?.text == "5" }
    }

    @Test
    fun toolbarMenuAsksLoginForRewardOpensSearchAndSwitchesTheme() {
        val main = openMain()
        val menu = toolbar(main).menu
        val ad = MobileAds.getRewardedVideoAdInstance(main)
        ad.testMarkLoaded()
        // Without a login, the reward action toasts shouldloginbadge and leaves the ad loaded
        // rather than showing it. It also puts the user screen fragment into the main frame.
        menu.performIdentifierAction(R.id.reward, 0)
        assertEquals(main.getString(R.string.shouldloginbadge), toast())
        assertTrue(ad.isLoaded)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.main_frm) is UserScreenFragment }

        menu.performIdentifierAction(R.id.search, 0)
        assertEquals(SearchActivity::class.java.name, startedName(main))
        // The light_mode item switches both the stored theme and AppCompat's default night mode to
        // MODE_NIGHT_YES.
        menu.performIdentifierAction(R.id.light_mode, 0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedPrefenrencesManager().getTheme(main))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun sessionCheckErrorAndRefusedConnectionShowTheConnectButtons() {
        login("mangafan", "Fan12345")
        // A failing isLoginControl leaves the splash on its offline-keep button with no activity
        // started. A refused connection instead shows the connect button and the connection-error
        // toast.
        service.failing += "isLoginControl"
        val splash = Robolectric.setupActivity(SplashScreenActivity::class.java)
        click(splash, R.id.ActSplash_btn_light)
        idleUntil { splash.findViewById<View>(R.id.ActSplash_btn_offlinekeep).visibility == View.VISIBLE }
        assertNull(shadowOf(splash).nextStartedActivity)

        service.stop() // the service's port refuses the connection
        val refused = Robolectric.setupActivity(SplashScreenActivity::class.java)
        idleUntil { refused.findViewById<View>(R.id.ActSplash_btn_connect).visibility == View.VISIBLE }
        assertEquals(refused.getString(R.string.toast_connectionerror), toast())
    }

    @Test
    fun rewardedAdTheServiceFailsToCountShowsAnErrorAndKeepsTheBadges() {
        val (main, ad) = loggedInWithALoadedAd()
        val menu = toolbar(main).menu
        // With RozetChange failing, the completed reward only toasts the server error, and the
        // stored badge count stays at 2.
        service.failing += "RozetChange"
        menu.performIdentifierAction(R.id.reward, 0)
        ad.testCompleteReward(3)
        idleUntil { toast() == main.getString(R.string.toast_servererror) }
        assertEquals(2, LoginSettings(main).rozet)
    }

    @Test
    fun aScreenWithTheToolbarOpensBeforeTheMainScreenHasRun() {
        CustomRewarded.mRewardedVideoAd = null // as in a new process that Android starts on the blog post screen
        // Blog post 2 is opened directly with its id as an extra. Once its name has loaded, the
        // toolbar's reward item stays hidden because no rewarded-ad instance exists.
        val post = Robolectric.buildActivity(BlogDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BlogDetailActivity::class.java).putExtra(Ids.blogid.toString(), 2)).setup().get()
        idleUntil { text(post, R.id.ActBlogDetail_txt_blogname) == "Interview with Kenta Mori" }
        assertFalse(post.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.reward).isVisible)
    }
}
