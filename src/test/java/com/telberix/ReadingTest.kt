/*
 * Exercises reading under Robolectric against MangaService: opening a chapter from its manga's
 * profile, moving between chapters, paid chapters, comments, the local reading history kept in
 * HistoryLite, and page images loaded through Glide. Each test logs in as mangafan and builds
 * MainActivity through an ActivityController, which one test drives through pause and resume.
 * read() builds the profile straight from a product id, taps the chapter by name and waits until
 * the reader shows its number and comment count. The comments and history helpers read the
 * service's data and the local database, so results are checked beyond the UI.
 */
package com.telberix

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Activity.MangaReadingActivity
import com.telberix.DatabasePackage.Table.HistoryLite
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import mangaservice.MangaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ReadingTest : AppTest() {
    /**
     * Kept as a controller, so a test can move the main screen through its lifecycle, as when
     * returning from another screen.
     */
    private lateinit var home: ActivityController<MainActivity>
    private val main get() = home.get()

    /** Logs in as mangafan and opens the main screen, as a user's session starts. */
    private fun start() {
        login("mangafan", "Fan12345")
        // Built after login, so the main screen starts with the session in place.
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Opens the manga's chapter list and taps the chapter; waits until its pages have come. */
    private fun read(product: String, chapter: String): MangaReadingActivity {
        // The profile is built from an intent carrying only the product id, without tapping
        // through the home screen.
        val profile = Robolectric.buildActivity(MangaProfileActivity::class.java,
            Intent().putExtra(Ids.productid.toString(), product)).setup().get()
        val list = profile.findViewById<RecyclerView>(R.id.ftProfile_recyclerView)
        idleUntil { list.childCount > 0 }
        // Rows are matched by chapter name, so only rows already laid out can be chosen.
        rows(list).first { text(it, R.id.customrec_mangachapter_txtChapterName) == chapter }.performClick()
        val reading = open(MangaReadingActivity::class.java, started(profile))
        // Both fields are empty until the chapter's details and its comment count have arrived.
        idleUntil { text(reading, R.id.ActMangaReading_txt_chapterNumber) != "" && text(reading, R.id.ActMangaReading_txt_commentCount) != "" }
        return reading
    }

    private fun visible(r: MangaReadingActivity, id: Int) = r.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The service's stored comment texts for one chapter id, in the service's list order.
     */
    private fun comments(chapter: String) = service.data.yorumlar.filter { it.ChapterID == chapter }.map { it.Yorum }
    /**
     * Chapter names from the local history; the assertions read them newest first.
     */
    private fun history() = HistoryLite(main).getAllHistoryManga().map { it.chapterName }

    /** Opens the account tab's history page. */
    private fun historyTab() {
        val tabs = main.findViewById<TabLayout>(R.id.actMain_tabLayoutMenu)
        // the looper's clock moves on between taps, so the new page is laid out as on a device
        tabs.getTabAt(0)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Going through tab 0 first makes this tap a change of tab, not a reselect, which
        // TabLayout reports differently.
        tabs.getTabAt(2)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Page 1 of the account screen's own tabs is the history.
        main.findViewById<TabLayout>(R.id.ftUserProfile_tabLayout).getTabAt(1)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun readsAChapterAndGoesToTheNext() {
        start()
        val r = read("1", "The First Spark")
        // The First Spark is chapter 1, with three pages.
        assertEquals("1", text(r, R.id.ActMangaReading_txt_chapterNumber))
        val pages = r.findViewById<RecyclerView>(R.id.ActMangaReading_recyclerView)
        assertEquals(3, pages.adapter!!.itemCount)
        // the stand-in's chapter pages are 200x2500 PNGs: Glide fetched them through the proxy
        idleUntil { (pages.getChildAt(0)?.findViewById<ImageView>(R.id.ftmangapages_img_page)?.drawable as? BitmapDrawable)?.bitmap?.height == 2500 }
        // Scrolling to the last page brings up the chapter buttons.
        pages.scrollToPosition(2)
        idleUntil { visible(r, R.id.ActMangaReading_frm_buttons) }
        // Chapter 1 has no previous chapter, so both of its controls stay hidden.
        assertFalse(visible(r, R.id.ActMangaReading_btn_previousChapter))
        assertFalse(visible(r, R.id.ActMangaReading_img_previousChapter))
        idleUntil { history() == listOf("The First Spark") }
        // The history entry keeps a cover image.
        assertTrue(HistoryLite(main).getAllHistoryManga()[0].image!!.isNotEmpty())

        click(r, R.id.ActMangaReading_btn_nextChapter)
        idleUntil { text(r, R.id.ActMangaReading_txt_chapterNumber) == "2" }
        assertTrue(visible(r, R.id.ActMangaReading_img_previousChapter))
        assertEquals(2, pages.adapter!!.itemCount)
        // The newer chapter is listed first.
        idleUntil { history() == listOf("Iron and Ash", "The First Spark") }
    }

    @Test
    fun paidChapterSpendsABadgeOnTheServiceAndAnotherLoginLogsOut() {
        start()
        val r = read("1", "Dawnbreaker")
        // Dawnbreaker is chapter 4, the last, so no next-chapter control shows.
        assertEquals("4", text(r, R.id.ActMangaReading_txt_chapterNumber))
        assertFalse(visible(r, R.id.ActMangaReading_img_nextChapter))
        // After the paid chapter, mangafan holds one badge both on the service and in the local
        // login settings.
        assertEquals(1, account("mangafan").rozet)
        assertEquals(1, LoginSettings(r).rozet)
        historyTab()
        // The account tab's reward count shows the same 1.
        assertEquals("1", text(main, R.id.ftUserScreen_txt_rewardPoint))

        // the same account logs in on another device: this session's token is no longer the service's
        RetrofitClient.getClient().create(IMangaService::class.java)
            .getLogin(r.getString(R.string.username), r.getString(R.string.password), "mangafan", "Fan12345").execute()
        // The tap makes a call that still carries this session's old token.
        click(r, R.id.ActMangaReading_img_previousChapter)
        // The app logs the session out, shows the service's BASKA_CIHAZ message and keeps chapter
        // 4 on screen.
        idleUntil { !LoginSettings(r).check() }
        assertEquals(MangaService.BASKA_CIHAZ, toast())
        assertEquals("4", text(r, R.id.ActMangaReading_txt_chapterNumber))
    }

    @Test
    fun commentsListThankYouAndDeleteOwn() {
        start()
        val r = read("1", "The First Spark")
        click(r, R.id.ActMangaReading_frm_comments)
        val list = r.findViewById<RecyclerView>(R.id.ActMangaReading_rec_commentList)
        idleUntil { list.childCount == 2 }
        assertEquals("2", text(r, R.id.ActMangaReading_txt_commentCount))
        // Comments are listed in the service's order.
        assertEquals("What a start!", text(list.getChildAt(0), R.id.customrec_commentList_txt_comment))
        val delete = { row: Int -> list.getChildAt(row).findViewById<View>(R.id.customrec_commentList_txt_deleteComment) }
        // Only mangafan's own comment shows the delete control.
        assertEquals(View.VISIBLE, delete(0).visibility)
        assertEquals(View.INVISIBLE, delete(1).visibility)  // reader2's comment

        // thankyou1 posts the fixed text Thank you! as a new comment at the end.
        click(r, R.id.ActMangaReading_btn_thankyou1)
        idleUntil { text(r, R.id.ActMangaReading_txt_commentCount) == "3" }
        assertEquals(listOf("What a start!", "Thanks for the translation.", "Thank you!"), comments("101"))
        assertEquals("Thank you!", text(list.getChildAt(2), R.id.customrec_commentList_txt_comment))

        // Deleting row 0 removes mangafan's first comment on the service.
        delete(0).performClick()
        idleUntil { text(r, R.id.ActMangaReading_txt_commentCount) == "2" }
        assertEquals(listOf("Thanks for the translation.", "Thank you!"), comments("101"))
    }

    @Test
    fun emptyCommentIsNotSentAndSendWaitsEightSeconds() {
        start()
        val r = read("1", "The First Spark")
        val edit = r.findViewById<EditText>(R.id.ActMangaReading_edt_Comment)
        val send = r.findViewById<TextView>(R.id.ActMangaReading_btn_sendMessage)
        // An empty field sends nothing and leaves the button enabled.
        click(r, R.id.ActMangaReading_btn_sendMessage)
        idle()
        assertEquals(2, comments("101").size)
        assertTrue(send.isEnabled)

        edit.setText("Nice art")
        click(r, R.id.ActMangaReading_btn_sendMessage)
        // A successful send clears the field.
        idleUntil { text(r, R.id.ActMangaReading_txt_commentCount) == "3" && edit.text.isEmpty() }
        edit.setText("Too soon")
        click(r, R.id.ActMangaReading_btn_sendMessage)
        // During the wait, both a typed comment and a thank-you button are refused with the Wait
        // Please! toast, and the send button stays disabled.
        click(r, R.id.ActMangaReading_btn_thankyou3)
        assertEquals("Wait Please!", toast())
        assertFalse(send.isEnabled)
        // Eight seconds of looper time re-enable the button and restore its SEND label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertTrue(send.isEnabled)
        assertEquals("SEND", send.text.toString())
        // Neither refused text reached the service.
        assertEquals(listOf("What a start!", "Thanks for the translation.", "Nice art"), comments("101"))

        edit.setText("Now it goes")
        click(r, R.id.ActMangaReading_btn_sendMessage)
        idleUntil { text(r, R.id.ActMangaReading_txt_commentCount) == "4" }
        assertEquals("Now it goes", comments("101").last())
    }

    @Test
    fun historyListsReopensAndDeletes() {
        start()
        // Rain belongs to manga 2, Love in Spring; The Oath belongs to manga 1.
        read("2", "Rain")
        idleUntil { history().size == 1 }
        read("1", "The Oath")
        idleUntil { history().size == 2 }
        historyTab()
        assertEquals("2", text(main, R.id.ftUserScreen_txt_historyCount))
        val list = main.findViewById<RecyclerView>(R.id.ActHistory_recyclerView)
        idleUntil { list.childCount == 2 }
        val row = { i: Int -> list.getChildAt(i) }
        assertEquals("The Oath", text(row(0), R.id.customrec_recentlyfifteen_txt_ChapterName))
        assertEquals("Love in Spring", text(row(1), R.id.customrec_recentlyfifteen_txt_ProductName))

        // Tapping a row's image opens that manga's profile.
        row(0).findViewById<View>(R.id.customrec_recentlyfifteen_img_ChapterImage).performClick()
        assertStarts(MangaProfileActivity::class.java, Ids.productid, "1", started(main))
        home.pause().stop().restart().start().resume()  // back from the manga's page

        // Taps a button on the latest confirmation dialog, then runs the queued work.
        val answer = { button: Int -> ShadowDialog.getLatestDialog().findViewById<View>(button).performClick(); idle() }
        row(1).findViewById<View>(R.id.customrec_historyAllRecently_img_remove).performClick()
        // Answering no leaves the history unchanged.
        answer(R.id.alert_btn_no)
        assertEquals(listOf("The Oath", "Rain"), history())
        row(1).findViewById<View>(R.id.customrec_historyAllRecently_img_remove).performClick()
        answer(R.id.alert_btn_yes)
        assertEquals(listOf("The Oath"), history())
        // The adapter drops the row at once.
        assertEquals(1, list.adapter!!.itemCount)
        // Reopening the history page refreshes the count.
        historyTab()
        assertEquals("1", text(main, R.id.ftUserScreen_txt_historyCount))

        assertEquals(1, main.findViewById<RecyclerView>(R.id.ActHistory_recyclerView).childCount)
        click(main, R.id.ActHistory_btn_alldeletehistory)
        answer(R.id.alert_btn_yes)
        assertEquals(listOf<String>(), history())
        historyTab()
        assertEquals("0", text(main, R.id.ftUserScreen_txt_historyCount))
    }

    @Test
    fun commentAndNextChapterErrorsAreToldAndTheChapterStays() {
        start()
        val r = read("1", "The First Spark")
        val edit = r.findViewById<EditText>(R.id.ActMangaReading_edt_Comment)
        // Posting a comment fails from here.
        service.failing += "getMangaBolumYorumYap"
        edit.setText("Nice art")
        click(r, R.id.ActMangaReading_btn_sendMessage)
        idleUntil { toast() == r.getString(R.string.toast_servererror) }
        // The typed text stays in the field after the failure.
        assertEquals("Nice art", edit.text.toString())
        assertEquals(2, comments("101").size)

        ShadowToast.reset()
        // Now the next chapter's pages and its comment list both fail as well.
        service.failing += listOf("MangaInformationPages", "getMangaBolumYorumListesi")
        click(r, R.id.ActMangaReading_btn_nextChapter)
        // Each failure shows its own toast: File is not downloaded. for the pages and the server
        // error for the comments.
        idleUntil { ShadowToast.showedToast("File is not downloaded.") && ShadowToast.showedToast(r.getString(R.string.toast_servererror)) }
        // The reader stays on chapter 1 with its 2 comments.
        assertEquals("1", text(r, R.id.ActMangaReading_txt_chapterNumber))
        assertEquals("2", text(r, R.id.ActMangaReading_txt_commentCount))
    }

    @Test
    fun pagesCutInPiecesStayUsableAndHistoryIsSavedWithoutItsCover() {
        start()
        val r = read("1", "The First Spark")
        idleUntil { history() == listOf("The First Spark") }
        // Path to page 1 of chapter 101, built from the app's image path string.
        val page = r.getString(R.string.path_profilepic) + "101_1.png"
        // a 2500-px page comes back in three 1000-px pieces, none recycled
        val pieces = GlideCentralPoint().GetMangaPagePieces(r).execute(arrayListOf(page)).get()
        assertEquals(3, pieces.size)
        assertTrue(pieces.none { it.isRecycled })
        // Lets the task's completion run on the main looper.
        idle()
        // and a later load of the same page still gets a live bitmap
        var again: Bitmap? = null
        // Glide's submit().get() must not run on the main thread, so the load runs on its own
        // thread and join waits for it.
        thread { again = Glide.with(r).asBitmap().load(page).submit().get() }.join()
        assertFalse(again!!.isRecycled)
        // a cover the server does not have: the chapter still goes into the history, without a picture
        HistoryLite(main).deleteAllItem()
        // The history was just emptied, so the entry checked next is the one this save adds.
        GlideCentralPoint().SaveImageHistory(r, r.items).execute(r.getString(R.string.path_profilepic) + "missing.jpg")
        idleUntil { history() == listOf("The First Spark") }
        // a page the server does not have: the first page task still ends and closes its dialog
        GlideCentralPoint().GetMangaPage(r).execute(arrayListOf(r.getString(R.string.path_profilepic) + "missing.png"))
        // The page task shows a progress dialog, read here as the latest dialog.
        val progress = ShadowDialog.getLatestDialog()
        idleUntil { !progress.isShowing }
    }
}
