/*
 * Drives the app's browsing screens under Robolectric against MangaService: the home tab, blog
 * posts, manga lists, search with its filter, manga profiles with following and chapter lists, and
 * the server-error paths. Requests reach the service through AppTest's proxy properties, while the
 * gate selector below stalls those connections inside openHeld so that a screen is fully set up
 * before its answers arrive. Tests read the UI through AppTest's helpers and check the service's
 * data directly. Names added to service.failing make those service calls fail, which the app
 * reports with its server-error toast.
 */
package com.telberix

import android.app.Activity
import android.graphics.Color
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telberix.Activity.*
import com.telberix.Adapters.ViewPagerAdapter
import com.telberix.DatabasePackage.Table.BlogLite
import com.telberix.DatabasePackage.Table.HistoryLite
import com.telberix.Fragments.FilterAlertFragment
import com.telberix.Fragments.UserScreenFragment
import mangaservice.Manga
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BrowsingTest : AppTest() {

    /** Holds the service's answers while a screen opens: a device lays the window out before an answer comes, but the
     *  stand-in answers within Robolectric's start-up, before MangaProfileActivity's pages have their views. */
    private val gate = object : ProxySelector() {
        // Captured when the test instance is built, before holdAnswers runs, so this is the JVM's
        // own selector, which routes by the http.proxyHost and http.proxyPort properties AppTest
        // sets; releaseAnswers puts it back after each test.
        val real: ProxySelector = ProxySelector.getDefault()
        // Written on the test thread and read on whatever thread opens the connection, hence
        // volatile. A latch with count 0 lets select pass at once, so outside openHeld no request
        // waits.
        @Volatile var held = CountDownLatch(0)
        // Blocks the connection until openHeld counts the latch down. The await result is ignored,
        // so after 5 seconds the request goes on anyway rather than failing.
        override fun select(uri: URI) = held.await(5, TimeUnit.SECONDS).let { real.select(uri) }
        override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) = real.connectFailed(uri, sa, e)
    }

    /**
     * The default selector is process-wide, so it is installed for each test and must be replaced
     * again after each test.
     */
    @Before
    fun holdAnswers() = ProxySelector.setDefault(gate)

    @After
    fun releaseAnswers() = ProxySelector.setDefault(gate.real)

    /** The home screen, MainActivity's first tab (BlogFragment), with the service's answers shown. */
    private fun home(): MainActivity {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        // list() can still return null before a fragment's view exists. The home screen counts as
        // ready only when all five top entries and at least one row in both the carousel and the
        // latest-chapters list are laid out.
        idleUntil { top5(main).childCount == 5 && listOf(R.id.carousel_view, R.id.ftblog_recentlymanga_rec).all { list(main, it)!!.childCount > 0 } }
        return main
    }

    /** Opens the [type] activity [from] started next, holding the service's answers till it is set up. */
    private fun <T : Activity> openHeld(from: Activity, type: Class<T>): T {
        val intent = started(from)
        // Armed just before set-up, so every request the new screen makes while Robolectric
        // creates it waits. The finally releases them even if open throws, so later connections
        // are not stalled until the 5-second timeout.
        gate.held = CountDownLatch(1)
        try {
            return open(type, intent)
        } finally {
            gate.held.countDown()
        }
    }

    /**
     * Nullable because pages inside a ViewPager, or other fragments, may not have created their
     * views yet; callers poll with it.
     */
    private fun list(a: Activity, id: Int) = a.findViewById<RecyclerView?>(id)

    /**
     * Maps the rows laid out, top first, to the text of view id inside each row.
     */
    private fun rows(list: RecyclerView, id: Int) = rows(list).map { text(it, id) }

    private fun texts(a: Activity, vararg ids: Int) = ids.map { text(a, it) }

    /**
     * The five top-manga entries are this group's children: tests tap child n for entry n and read
     * each entry's name from its third child.
     */
    private fun top5(main: Activity) = main.findViewById<ViewGroup>(R.id.main_lnrTop5)

    @Test
    fun homeShowsBlogsLatestChaptersAndTopFive() {
        val main = home()
        val carousel = list(main, R.id.carousel_view)!!
        assertEquals(listOf("Summer Season Picks", "Interview with Kenta Mori"), rows(carousel, R.id.customrec_blog_txt_Title))
        // The read count is displayed with a thousands separator.
        assertEquals("1,340", rows(carousel, R.id.customrec_blog_txt_ReadCount)[0])
        val latest = list(main, R.id.ftblog_recentlymanga_rec)!!
        // The adapter holds all 15 latest chapters, though only rows already laid out are read
        // below.
        assertEquals(15, latest.adapter!!.itemCount)
        assertEquals(listOf("The Final Round", "Dawnbreaker"), rows(latest, R.id.customrec_recentlyfifteen_txt_ChapterName).take(2))
        val names = (0 until 5).map { ((top5(main).getChildAt(it) as ViewGroup).getChildAt(2) as TextView).text.toString() }
        assertEquals(listOf("Blade of Dawn", "Steel Hearts", "Crimson Night", "Love in Spring", "Laugh Factory"), names)

        // The second carousel row starts the blog post with blog id 2 as an int extra. started
        // consumes that intent, so the next call sees the profile intent.
        carousel.getChildAt(1).performClick()
        assertEquals(2, started(main).getIntExtra(Ids.blogid.toString(), 0))
        // The fifth entry is Laugh Factory, as the names above show, so its profile must show that
        // name once the held answer arrives.
        top5(main).getChildAt(4).performClick()
        val profile = openHeld(main, MangaProfileActivity::class.java)
        idleUntil { text(profile, R.id.ftMangaDescription_txtProductName) == "Laugh Factory" }
    }

    @Test
    fun loggedOutTapOnALatestChapterOpensTheAccountTab() {
        val main = home()
        // No one is logged in here, so the tap switches the main screen to the account fragment
        // and selects tab 2.
        list(main, R.id.ftblog_recentlymanga_rec)!!.getChildAt(0).performClick()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.main_frm) is UserScreenFragment }
        assertEquals(2, main.findViewById<TabLayout>(R.id.actMain_tabLayoutMenu).selectedTabPosition)
    }

    @Test
    fun blogPostShowsItsTextImageAndCountsOneRead() {
        val main = home()
        list(main, R.id.carousel_view)!!.getChildAt(1).performClick()
        val intent = started(main)
        // The same intent is opened again below, as a revisit.
        val post = open(BlogDetailActivity::class.java, intent)
        val body = post.findViewById<TextView>(R.id.ActBlogDetail_txt_blogtext)
        // Looks for exactly one ImageSpan in the body. singleOrNull gives null while the text is
        // not yet Spanned or holds no span, so the wait below keeps polling until that span's
        // drawable has level 1.
        fun image() = (body.text as? Spanned)?.let { it.getSpans(0, it.length, ImageSpan::class.java) }?.singleOrNull()
        idleUntil { image()?.drawable?.level == 1 }
        assertEquals("http://service.api.example/Images/Blog/blog_interview_inside.png", image()!!.source)
        assertTrue(body.text.startsWith("We talked with the author of Blade of Dawn"))
        assertEquals(listOf("Interview with Kenta Mori", "Interview", "Selin Aras", "871"), texts(post, R.id.ActBlogDetail_txt_blogname,
            R.id.ActBlogDetail_txt_blogtype, R.id.ActBlogDetail_txt_bloggerName, R.id.ActBlogDetail_txt_blogviewcount))
        // After the first visit, the post's id is recorded in the local blog table.
        assertTrue(BlogLite(post).checkData(2))

        // the blog history keeps a second visit from being counted again
        val again = open(BlogDetailActivity::class.java, intent)
        idleUntil { text(again, R.id.ActBlogDetail_txt_blogviewcount) == "871" }
        assertEquals(871, service.data.bloglar.first { it.BlogID == 2 }.okunma)
    }

    @Test
    fun mangaListsShowTrendLatestAndOneTabPerCategory() {
        val main = home()
        click(main, R.id.ftblog_lnr_TopList)
        // The top-list button opens MangaListActivity, whose pages make their requests during
        // set-up.
        val lists = openHeld(main, MangaListActivity::class.java)
        val pager = lists.findViewById<ViewPager>(R.id.ActMangaList_viewPager)
        val ids = listOf(R.id.ftTopMangaList_recycylerView, R.id.FtRecentManga_recyclerView)
        idleUntil { ids.all { (list(lists, it)?.childCount ?: 0) > 1 } }
        val (trend, recent) = ids.map { list(lists, it)!! }
        // The pager opens on page 1, which the titles below show is Trend.
        assertEquals(1, pager.currentItem)
        // Two fixed pages, Recently and Trend, come first, then one page per category.
        assertEquals(listOf("Recently", "Trend", "Action", "Romance", "Comedy"), (0 until 5).map { pager.adapter!!.getPageTitle(it) })
        assertEquals(listOf("Blade of Dawn", "Steel Hearts"), rows(trend, R.id.customrec_topmanga_txt_ProductName).take(2))
        assertEquals("4120", rows(trend, R.id.customrec_topmanga_txt_WatchCount)[0])
        assertEquals(listOf("Steel Hearts", "Blade of Dawn"), rows(recent, R.id.customrec_recently_txt_ProductName).take(2))

        lists.findViewById<TabLayout>(R.id.ActMangaList_tabLayout).getTabAt(4)!!.select()
        // getItem returns the page's fragment. requireView relies on the tab selection having
        // already made the pager create that page's view.
        val comedy = (pager.adapter as ViewPagerAdapter).getItem(4).requireView()
            .findViewById<RecyclerView>(R.id.FtCategoryToManga_recyclerView)
        idleUntil { comedy.childCount > 1 }
        // Comedy has 4 manga in all; only the two top rows are compared because only laid-out rows
        // are read.
        assertEquals(4, comedy.adapter!!.itemCount)
        assertEquals(listOf("Laugh Factory", "Hidden Garden"), rows(comedy, R.id.customrec_topmanga_txt_ProductName).take(2))
    }

    /**
     * Opens search the way the toolbar's search action does, holding the answers until the search
     * screen is set up.
     */
    private fun searchFromHome(): SearchActivity {
        val main = home()
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.search, 0)
        return openHeld(main, SearchActivity::class.java)
    }

    /**
     * Returns the same result RecyclerView on every call, so a caller can keep it across searches
     * and poll its rows.
     */
    private fun search(page: SearchActivity, words: String): RecyclerView {
        page.findViewById<EditText>(R.id.ActSearch_edt_search).setText(words)
        click(page, R.id.ActSearch_imgbtn_searchbutton)
        return list(page, R.id.ActSearch_recyclerView)!!
    }

    @Test
    fun searchByTextAndByCategoryTypeAndStatus() {
        val page = searchFromHome()
        val results = search(page, "night")
        // Lower-case night still finds Crimson Night, and it is the only match.
        idleUntil { rows(results, R.id.customrec_searchmanga_txt_ProductName) == listOf("Crimson Night") }

        click(page, R.id.ActSearch_btn_filter)
        lateinit var filter: FilterAlertFragment
        // The filter is a fragment added under the tag filter. The wait lasts until it exists and
        // its category spinner has an adapter, and meanwhile keeps it in filter.
        idleUntil { (page.supportFragmentManager.findFragmentByTag("filter") as FilterAlertFragment?)?.also { filter = it }?.spinner?.adapter != null }
        // A category is picked by clicking the spinner's item view at position 3 rather than by
        // setSelection, since the item views take the click themselves; a later test shows that
        // two such picks both apply.
        filter.spinner.adapter.getView(3, null, filter.spinner).performClick()          // Comedy
        filter.spinner_seritype.setSelection(3)                                            // Webtoon
        filter.requireView().findViewById<View>(R.id.ftFilter_rd_ongoing).performClick()
        // The chosen type reaches the activity as selectedType, equal to the spinner position 3.
        idleUntil { page.selectedType == 3 }
        filter.requireView().findViewById<View>(R.id.ftFilter_btn_search).performClick()
        // An empty text search then applies only the filter, which leaves Steel Hearts as the
        // single ongoing Comedy webtoon.
        search(page, "")
        idleUntil { rows(results, R.id.customrec_searchmanga_txt_ProductName) == listOf("Steel Hearts") }
        results.getChildAt(0).performClick()
        val profile = openHeld(page, MangaProfileActivity::class.java)
        idleUntil { text(profile, R.id.ftMangaDescription_txtProductName) == "Steel Hearts" }
    }

    @Test
    fun searchSaysNotFoundAndSendsLoggedOutUsersToLoginForMembersOnlyManga() {
        val page = searchFromHome()
        search(page, "no such manga")
        idleUntil { toast() == "Not Found!" }
        val results = search(page, "garden")
        idleUntil { results.childCount > 0 }
        // No one is logged in, and per the test's name the garden result is for members only, so
        // the tap starts LoginActivity instead of a profile.
        results.getChildAt(0).performClick()
        assertEquals(LoginActivity::class.java.name, startedName(page))
    }

    @Test
    fun mangaProfileWarnsOfAdultContentShowsDetailsAndFollows() {
        login("reader2", "Read4567")
        val main = home()
        // Holds the service's own data for the account, so the checks below see what the follow
        // and unfollow calls changed.
        val followed = account("reader2").takipEdilenler
        fun openCrimsonNight(goOn: Boolean): MangaProfileActivity {
            // The latest dialog survives earlier openings, so comparing identity makes the wait
            // hold out for a new warning dialog.
            val before = ShadowDialog.getLatestDialog()
            top5(main).getChildAt(2).performClick()
            val profile = openHeld(main, MangaProfileActivity::class.java)
            idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
            // The details stay empty while the warning is up.
            assertEquals("", text(profile, R.id.ftMangaDescription_txtProductName))
            // Back finishes the profile; go ahead lets its details show.
            ShadowDialog.getLatestDialog().findViewById<View>(if (goOn) R.id.alert_btn_goahead else R.id.alert_btn_back).performClick()
            return profile
        }
        assertTrue(openCrimsonNight(false).isFinishing)

        val profile = openCrimsonNight(true)
        // The categories are joined by a comma with no space, and 3 is the chapter count.
        assertEquals(listOf("Crimson Night", "Rei Kuroda", "2021", "Action,Romance", "3"), texts(profile,
            R.id.ftMangaDescription_txtProductName, R.id.ftMangaDescription_txtAuthor, R.id.ftMangaDescription_txtYear,
            R.id.ftMangaDescription_txtChapterCategory, R.id.ftMangaDescription_txtChapterAmount))
        fun bell(p: Activity) = p.findViewById<ImageView>(R.id.ftMangaDescription_imgNotification)
        // The bell's state is read from the resource id its drawable was created from.
        fun bellIcon(p: Activity) = shadowOf(bell(p).drawable).createdFromResId
        assertEquals(R.drawable.ic_notifications_off, bellIcon(profile))
        bell(profile).performClick()
        idleUntil { bellIcon(profile) == R.drawable.ic_notifications_active_24dp }
        // Crimson Night's product id is 3.
        assertTrue("3" in followed)

        // A fresh profile starts with the active bell, so the follow state persists across
        // openings.
        val next = openCrimsonNight(true)
        assertEquals(R.drawable.ic_notifications_active_24dp, bellIcon(next))
        bell(next).performClick()
        idleUntil { bellIcon(next) == R.drawable.ic_notifications_off }
        assertFalse("3" in followed)
    }

    @Test
    fun chapterListMarksReadAndVipChaptersAndGatesPaidOnes() {
        login("reader2", "Read4567")
        val main = home()
        fun openBladeOfDawn(): RecyclerView {
            top5(main).getChildAt(0).performClick()
            val profile = openHeld(main, MangaProfileActivity::class.java)
            profile.findViewById<TabLayout>(R.id.ActMangaProfile_tabLayout).getTabAt(1)!!.select()
            // Blade of Dawn has four chapters; the wait ends when all four rows are laid out.
            return list(profile, R.id.ftProfile_recyclerView)!!.also { idleUntil { it.childCount == 4 } }
        }
        val chapters = openBladeOfDawn()
        // The list's context is the profile activity, whose started intents are read next.
        val profile = chapters.context as Activity
        assertEquals(listOf("Dawnbreaker", "The Oath", "Iron and Ash", "The First Spark"),
            rows(chapters, R.id.customrec_mangachapter_txtChapterName))
        // Only the first chapter, the paid one, shows the VIP label.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE),
            (0 until 4).map { chapters.getChildAt(it).findViewById<View>(R.id.customrec_mangachapter_txtVIP).visibility })

        chapters.getChildAt(0).performClick()      // paid; reader2 has no VIP and no badge
        // startedName consumes this intent, so openHeld below gets the reader's intent.
        assertEquals(PaymentOptionsActivity::class.java.name, startedName(profile))
        chapters.getChildAt(3).performClick()      // free
        val reader = openHeld(profile, MangaReadingActivity::class.java)
        // The reader stores chapter id 101, The First Spark, in the local history.
        idleUntil { HistoryLite(reader).checkData("101") }

        // Opening the profile again rebuilds the list with the history applied.
        val again = openBladeOfDawn()
        fun color(row: Int) = again.getChildAt(row).findViewById<TextView>(R.id.customrec_mangachapter_txtChapterName).currentTextColor
        // The chapter already read is drawn in #4b535b, a color the unread row above it does not
        // have.
        assertEquals(Color.parseColor("#4b535b"), color(3))
        assertNotEquals(color(3), color(2))
    }

    @Test
    fun mangaListsAndProfileTellOfAServerError() {
        val main = home()
        // From here both named calls fail, so the list screen and the profile each get the
        // server-error toast.
        service.failing += listOf("newCategoryList", "MangaDetail")
        click(main, R.id.ftblog_lnr_TopList)
        val lists = openHeld(main, MangaListActivity::class.java)
        idleUntil { toast() == lists.getString(R.string.toast_servererror) }
        // Both toasts share one text. Clearing the first keeps the next wait from passing on it at
        // once.
        ShadowToast.reset()
        top5(main).getChildAt(4).performClick()
        val profile = openHeld(main, MangaProfileActivity::class.java)
        idleUntil { toast() == profile.getString(R.string.toast_servererror) }
        // The name stays empty because no details arrived.
        assertEquals("", text(profile, R.id.ftMangaDescription_txtProductName))
    }

    /** Gives the stand-in's manga [productID] the description [html]. */
    private fun describe(productID: String, html: String) = Manga::class.java.getDeclaredField("Aciklama")
        .apply { isAccessible = true }.set(service.data.mangalar.first { it.ProductID == productID }, html)

    @Test
    fun mangaListsShowADescriptionWithEscapedMarkupAsWritten() {
        // The description holds escaped tags inside a real paragraph.
        describe("1", "<p>Fans argue over &lt;b&gt;bold&lt;/b&gt; and &lt;i&gt;italic&lt;/i&gt; lines.</p>")
        val main = home()
        click(main, R.id.ftblog_lnr_TopList)
        val lists = openHeld(main, MangaListActivity::class.java)
        idleUntil { (list(lists, R.id.ftTopMangaList_recycylerView)?.childCount ?: 0) > 1 }
        // The paragraph tags are dropped and the escaped tags come out as literal text, not as
        // bold or italic; the text is cut short and ends with three dots.
        val shown = "Fans argue over <b>bold</b> and <i>italic</i> lin..."
        assertEquals(shown, rows(list(lists, R.id.ftTopMangaList_recycylerView)!!, R.id.customrec_topmanga_txt_ChapterName)[0])

        // Tab 2 is Action, which lists manga 1 first, so its first row must read the same.
        lists.findViewById<TabLayout>(R.id.ActMangaList_tabLayout).getTabAt(2)!!.select()
        val action = (lists.findViewById<ViewPager>(R.id.ActMangaList_viewPager).adapter as ViewPagerAdapter).getItem(2)
            .requireView().findViewById<RecyclerView>(R.id.FtCategoryToManga_recyclerView)
        idleUntil { action.childCount > 1 }
        assertEquals(shown, rows(action, R.id.customrec_topmanga_txt_ChapterName)[0])
    }

    @Test
    fun searchFilterKeepsTheCategoriesChosenBeforeItWasReopened() {
        val page = searchFromHome()
        fun pick(position: Int) {
            // The previous fragment is remembered, so the wait ends only on the fragment this tap
            // adds.
            val before = page.supportFragmentManager.findFragmentByTag("filter")
            click(page, R.id.ActSearch_btn_filter)
            lateinit var filter: FilterAlertFragment
            idleUntil { (page.supportFragmentManager.findFragmentByTag("filter") as FilterAlertFragment?)?.takeIf { it !== before }
                ?.also { filter = it }?.spinner?.adapter != null }
            filter.spinner.adapter.getView(position, null, filter.spinner).performClick()
            filter.requireView().findViewById<View>(R.id.ftFilter_btn_search).performClick()
            // Lets the closing filter and its choice reach the activity before the next pick.
            idle()
        }
        pick(3)                                                                            // Comedy
        pick(2)                                                                            // Romance
        val results = search(page, "")
        idleUntil { results.adapter != null }
        // Six is the count expected with both Comedy and Romance applied; Comedy alone lists 4 on
        // the lists screen.
        assertEquals(6, results.adapter!!.itemCount)
    }

    @Test
    fun homeAndMangaListsSayWhenTheServerCannotAnswer() {
        // Every home and list call fails.
        service.failing += listOf("GetBlogList", "newRecentlyFifteenManga", "getPopulerMangaList", "newRecentlyManga", "getCategoryToProductList")
        val main = Robolectric.setupActivity(MainActivity::class.java)
        idleUntil { ShadowToast.shownToastCount() == 3 }       // blogs, latest chapters, top 5
        assertEquals(main.getString(R.string.toast_servererror), toast())
        // No top entry is added when its call fails.
        assertEquals(0, top5(main).childCount)

        click(main, R.id.ftblog_lnr_TopList)
        val lists = openHeld(main, MangaListActivity::class.java)
        // The toast count was not reset, so 6 means three more toasts came from the lists screen.
        idleUntil { ShadowToast.shownToastCount() == 6 }       // latest, trend, first category
        assertEquals(main.getString(R.string.toast_servererror), toast())
        // The trend list never gets an adapter when its call fails.
        assertNull(list(lists, R.id.ftTopMangaList_recycylerView)!!.adapter)
    }

    @Test
    fun followAndUnfollowErrorStatusesLeaveTheFollowStateAsItWas() {
        login("reader2", "Read4567")
        val main = home()
        val followed = account("reader2").takipEdilenler
        top5(main).getChildAt(0).performClick()
        val profile = openHeld(main, MangaProfileActivity::class.java)
        idleUntil { text(profile, R.id.ftMangaDescription_txtProductName) == "Blade of Dawn" }
        val bell = profile.findViewById<ImageView>(R.id.ftMangaDescription_imgNotification)
        fun bellIcon() = shadowOf(bell.drawable).createdFromResId
        val serverError = profile.getString(R.string.toast_servererror)

        // Only the follow call fails now.
        service.failing += "getMangaTakipEt"
        bell.performClick()
        idleUntil { toast() == serverError }
        // The bell keeps its off icon after the failed follow.
        assertEquals(R.drawable.ic_notifications_off, bellIcon())
        service.failing.clear()
        bell.performClick()           // still not following: this tap follows
        idleUntil { bellIcon() == R.drawable.ic_notifications_active_24dp }
        assertTrue("1" in followed)

        service.failing += "getMangaTakipBirak"
        // The unfollow error toast has the same text as the follow error, so the toasts are reset
        // first; otherwise the wait would end at once.
        ShadowToast.reset()
        bell.performClick()
        idleUntil { toast() == serverError }
        assertEquals(R.drawable.ic_notifications_active_24dp, bellIcon())
        // The service still holds manga 1 in the account's list.
        assertTrue("1" in followed)
    }
}
