/*
 * Drives the VIP flows for the non-VIP account reader2: buying a pack through the billing client,
 * the bank-transfer tab, and downloading chapters, reading them offline and removing them. It also
 * covers the refusals for guests and non-VIP members. The helpers chain: openPacks logs in and
 * sets the shared main field, buyVip builds on openPacks and waits for the stored VIP flag, and
 * downloadChapter101 is called on top of that. Tests that later read main depend on openPacks
 * having run. Results are checked in three places: screen texts and toasts, the login stored on
 * the device, and the service's account and payment data.
 */
package com.telberix

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.telberix.Activity.DownloadedMangaChapterActivity
import com.telberix.Activity.DownloadedMangaReadingActivity
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Activity.MangaReadingActivity
import com.telberix.Activity.PaymentOptionsActivity
import com.telberix.BillingPackage.BillingSettings
import com.telberix.DatabasePackage.DownloadedMangaLite
import com.telberix.DatabasePackage.Table.DownloadedDetayManga
import com.telberix.GlideCentral.GlideCentralPoint
import mangaservice.MangaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import java.time.LocalDate
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class VipTest : AppTest() {

    /**
     * Set only by openPacks, so any test that uses it must go through openPacks or buyVip first.
     */
    lateinit var main: MainActivity

    /** The visible texts under [v], in layout order. */
    private fun texts(v: View): List<String> = when {
        // Hidden subtrees add nothing and text views add their trimmed text. View groups recurse
        // child by child, so the list follows layout order depth first; a pack row with a name and
        // a price gives [name, price].
        v.visibility != View.VISIBLE -> listOf()
        v is TextView -> listOf(v.text.toString().trim())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /** A non-VIP member opens the VIP packs page from the profile tab's GET VIP button. */
    private fun openPacks(): PaymentOptionsActivity {
        // Tab 0 of the profile holds the GET VIP button. The packs list fills asynchronously, so
        // the helper waits for a first row before returning.
        login("reader2", "Read4567")
        main = accountTab()
        tab(main, R.id.ftUserProfile_tabLayout, 0)
        click(main, R.id.ftUserProfile_btn_vip)
        val pay = open(PaymentOptionsActivity::class.java, started(main))
        val packs = pay.findViewById<RecyclerView>(R.id.ftBillingAlert_recyclerView)
        idleUntil { packs.childCount > 0 }
        return pay
    }

    /** Buys the 2-month pack with the billing stand-in set paid. */
    private fun buyVip(pay: PaymentOptionsActivity = openPacks()): PaymentOptionsActivity {
        // Row 1 is the 2-month pack at ₺10.99. The helper returns only once the stored login
        // reports VIP.
        BillingClient.testPaid = true
        row(pay.findViewById(R.id.ftBillingAlert_recyclerView), 1).performClick()
        idleUntil { LoginSettings(pay).VIP }
        return pay
    }

    /** Opens chapter 101 in the reader and taps its download button. */
    private fun downloadChapter101(): MangaReadingActivity {
        val reader = Robolectric.buildActivity(MangaReadingActivity::class.java,
            Intent().putExtra(Ids.chapterid.toString(), "101")).setup().get()
        // Waiting for the chapter number text to read "1" ensures the chapter has loaded before
        // the download tap.
        idleUntil { text(reader, R.id.ActMangaReading_txt_chapterNumber) == "1" }
        click(reader, R.id.ActMangaReading_img_download)
        return reader
    }

    @Test
    fun buyingAPackMakesTheAccountVip() {
        val pay = openPacks()
        val packs = pay.findViewById<RecyclerView>(R.id.ftBillingAlert_recyclerView)
        // Seven packs are listed. After the 2-month purchase, the expected end date is today plus
        // 2 months in the service's TARIH format, and the same string must appear in the service's
        // account, the stored login and the profile card.
        assertEquals(7, packs.adapter!!.itemCount)
        assertEquals(listOf("1 Monthly Pack", "₺5.99"), texts(row(packs, 0)))
        assertEquals(listOf("2 Monthly Pack", "₺10.99"), texts(row(packs, 1)))

        buyVip(pay)
        val until = LocalDate.now().plusMonths(2).format(MangaService.TARIH)
        assertEquals("Payment is Successfull!", toast())
        // the consumed purchase was reported with the pack's price and months; the service extended the account
        assertEquals(listOf("10.99"), service.data.odemeler.map { it.Tutar })
        assertEquals(until, account("reader2").PremiumBitisTarihi)
        assertEquals(until, LoginSettings(pay).vipDATE)

        // The payment screen is finished, and the main tabs are switched to 0 and back to 2. The
        // account tab then shows the VIP state: its button reads BOOST VIP, the VIP card is
        // visible and the date matches.
        pay.finish()
        tab(main, R.id.actMain_tabLayoutMenu, 0)
        tab(main, R.id.actMain_tabLayoutMenu, 2)
        tab(main, R.id.ftUserProfile_tabLayout, 0)
        assertEquals("BOOST VIP", text(main, R.id.ftUserProfile_btn_vip))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ftUserProfile_cardView_VIP).visibility)
        assertEquals(until, text(main, R.id.ftUserProfile_txt_premiumDate))
    }

    @Test
    fun unpaidPurchaseShowsTheFailureAndLeavesTheAccountNonVip() {
        val pay = openPacks()
        // Without testPaid, tapping row 0 ends in the unsuccessful-payment toast. Toasts are reset
        // afterwards, so the second identical text can only come from the direct
        // onPurchasesUpdated call with an empty purchase list.
        row(pay.findViewById(R.id.ftBillingAlert_recyclerView), 0).performClick()
        idle()
        assertEquals("Payment Unsuccessfull 102", toast())
        ShadowToast.reset()
        // the store may also answer with an empty purchase list
        BillingSettings.billing.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), listOf())
        assertEquals("Payment Unsuccessfull 102", toast())
        // Neither failure marks the stored login VIP, sets an end date on the account or records a
        // payment.
        assertFalse(LoginSettings(pay).VIP)
        assertEquals("", account("reader2").PremiumBitisTarihi)
        assertTrue(service.data.odemeler.isEmpty())
    }

    @Test
    fun bankTransferTabShowsTheBankDetailsFaqAndCopiesTheIban() {
        val pay = openPacks()
        tab(pay, R.id.ftPaymentOptions_tabLayout, 1)
        val prices = pay.findViewById<RecyclerView>(R.id.ftiban_recyclerView)
        idleUntil { prices.childCount > 0 }
        // Every bank-transfer field is compared with the service's havale data. Each price row
        // shows the pack name and two prices, and the FAQ dialog lists each question and its
        // answer as a labelled pair, in order.
        val h = service.data.havale
        assertEquals(h.banka, text(pay, R.id.ftIban_txt_banka))
        assertEquals(h.IBAN, text(pay, R.id.ftIban_txt_iban))
        assertEquals(h.adSoyad, text(pay, R.id.ftIban_txt_adsoyad))
        assertEquals("Write your username in the transfer description. VIP is activated within 24 hours.",
            text(pay, R.id.ftIban_txt_not).trim())
        assertEquals(h.fiyatlar.size, prices.adapter!!.itemCount)
        assertEquals(listOf("1 Monthly Pack", "5.99₺", "4.99₺"), texts(row(prices, 0)))

        click(pay, R.id.ftIban_img_sss)
        assertEquals(h.soruCevap.flatMap { listOf("Soru: " + it.Soru, "Cevap: " + it.Cevap) },
            texts(ShadowDialog.getLatestDialog().window!!.decorView))

        // The copy icon puts the IBAN into the clipboard as its first item.
        click(pay, R.id.ftIban_img_copy)
        val clip = pay.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(h.IBAN, clip.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun vipDownloadsChaptersReadsThemOfflineAndRemovesThem() {
        buyVip()
        val db = DownloadedMangaLite(main)
        // Chapter 101 is downloaded from the reader. Chapter 104 is then downloaded from the
        // profile's chapter list on view-pager page 1, and the badge count of 0 afterwards shows
        // that no badges were spent on it.
        downloadChapter101() // from the reader
        idleUntil { db.checkData("101") }
        // from the profile's chapter list, whose download buttons show only when the service's list says VIP:
        // the paid chapter 104, whose pages the service gives this account (no badges) only as VIP
        val profile = Robolectric.buildActivity(MangaProfileActivity::class.java,
            Intent().putExtra(Ids.productid.toString(), "1")).setup().get()
        profile.findViewById<ViewPager>(R.id.ActMangaProfile_viewPager).currentItem = 1
        val chapters = profile.findViewById<RecyclerView>(R.id.ftProfile_recyclerView)
        idleUntil { chapters.childCount > 0 }
        row(chapters, 0).findViewById<View>(R.id.customrec_mangachapter_imgDownload).performClick()
        idleUntil { db.checkData("104") }
        assertEquals(0, account("reader2").rozet)

        tab(main, R.id.actMain_tabLayoutMenu, 1)
        val downloads = main.findViewById<RecyclerView>(R.id.ftDownloadManga_recyclerView)
        // The downloads tab lists the manga once. Its chapter page shows the manga name and
        // chapter title for each of the two stored chapters.
        assertEquals(listOf("Blade of Dawn"), texts(downloads))
        row(downloads, 0).findViewById<View>(R.id.customrec_recentlyfifteen_img_ChapterImage).performClick()
        val chapterPage = open(DownloadedMangaChapterActivity::class.java, started(main))
        val list = chapterPage.findViewById<RecyclerView>(R.id.ActDownloadedMangaChapter_recyclerView)
        assertEquals(listOf("Blade of Dawn", "The First Spark", "Blade of Dawn", "Dawnbreaker"), texts(list))

        // With the service stopped, row 1 (chapter 104) must open from what is stored on the
        // device.
        service.stop()
        row(list, 1).findViewById<View>(R.id.customrec_downloadedmangachapter_img_ChapterImage).performClick()
        val offline = open(DownloadedMangaReadingActivity::class.java, started(chapterPage))
        // chapter 104: 2 pages of 2500 px, stored in 1000-px pieces
        assertEquals(6, offline.findViewById<RecyclerView>(R.id.ActDownloadedMangaReading_recyclerView).adapter!!.itemCount)

        // Removing row 0 and confirming deletes chapter 101 and leaves one row. Delete-all, once
        // confirmed, then empties the list, the chapter count and the manga list.
        row(list, 0).findViewById<View>(R.id.customrec_downloadedmangachapter_img_remove).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_btn_yes).performClick()
        assertFalse(db.checkData("101"))
        assertEquals(1, list.adapter!!.itemCount)
        click(chapterPage, R.id.toolbar_DeleteAllHistory)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_btn_yes).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(0, db.chapterCount)
        assertTrue(db.getMangaList().isEmpty())
    }

    @Test
    fun downloadsNeedALoggedInVipAccount() {
        // A guest opening the downloads tab gets the necessary toast. A logged-in non-VIP member
        // tapping download in the reader gets the same toast, and nothing is saved.
        val guest = Robolectric.setupActivity(MainActivity::class.java)
        val necessary = guest.getString(R.string.necessary)
        tab(guest, R.id.actMain_tabLayoutMenu, 1)
        assertEquals(necessary, toast())

        login("reader2", "Read4567")
        ShadowToast.reset()
        val reader = downloadChapter101()
        idle()
        assertEquals(necessary, toast())
        assertFalse(DownloadedMangaLite(reader).checkData("101"))
    }

    @Test
    fun leavingTheBankTransferTabBeforeItsAnswerIsQuiet() {
        // ProxySelector.select runs on the thread making the request, so waiting on a latch there
        // stalls that request. held stalls every non-image request until it is released, and
        // images stalls image URLs until the finally block.
        val held = CountDownLatch(1)
        val images = CountDownLatch(1)   // the pack images are held to the end: only the bank details' answer comes
        val real = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = (if ("/Images/" in uri.toString()) images else held).await().let { real.select(uri) }
            override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) = real.connectFailed(uri, sa, e)
        })
        try {
            // The payment screen opens its bank-transfer tab and is fully torn down while the
            // request is still stalled. Only then is held released.
            val pay = Robolectric.buildActivity(PaymentOptionsActivity::class.java).setup()
            tab(pay.get(), R.id.ftPaymentOptions_tabLayout, 1)
            pay.pause().stop().destroy()
            idle()
            held.countDown()
            // The loop polls every 20 ms, at most 500 times (about 10 s), until the answer posts
            // work to the main looper. The last idle runs that work after the screen is destroyed,
            // and the test passes if nothing throws.
            val looper = shadowOf(Looper.getMainLooper())
            var waited = 0
            while (looper.isIdle) { check(waited++ < 500) { "no answer" }; Thread.sleep(20) }
            idle()
        } finally {
            // Both latches are released and the default selector is restored even when the test
            // fails, so stalled request threads go on and later tests use the normal selector.
            held.countDown()
            images.countDown()
            ProxySelector.setDefault(real)
        }
    }

    @Test
    fun downloadWithAMissingImageSavesNothingAndAStoredPageRowCanBeDeleted() {
        buyVip()
        val db = DownloadedMangaLite(main)
        val reader = downloadChapter101()
        idleUntil { db.checkData("101") }
        // chapter 101: 3 pages of 2500 px in 9 stored pieces; the stored delete query removes one by its id
        assertEquals(9, db.getMangaDetails("101").resim.size)
        // deleteID is completed with a bound placeholder, here id "1", so one stored piece goes
        // and 8 of the 9 remain.
        db.writableDatabase.execSQL(DownloadedDetayManga.deleteID + "?", arrayOf("1"))
        assertEquals(8, db.getMangaDetails("101").resim.size)

        // a page or cover the server does not have: the download ends, says so and saves nothing
        db.deleteAllChapter("1")
        val missing = reader.getString(R.string.path_profilepic) + "missing.png"
        val page = Bitmap.createBitmap(200, 1000, Bitmap.Config.ARGB_8888)
        // Two paths are tried: one downloads pages from a URL list holding the missing path, the
        // other saves an already-made 200×1000 page with the missing path as its cover. Each shows
        // a progress dialog, and the test waits for it to close before checking the server-error
        // toast.
        listOf({ GlideCentralPoint().DownloadMangaChapterFromUrls(reader, reader.items).execute(arrayListOf<Any>(missing)) },
            { GlideCentralPoint().DownloadMangaChapter(reader, reader.items, missing).execute(arrayListOf(page)) }).forEach { download ->
            ShadowToast.reset()
            download()
            val progress = ShadowDialog.getLatestDialog()
            idleUntil { !progress.isShowing }
            assertEquals(reader.getString(R.string.toast_servererror), toast())
            assertFalse(db.checkData("101"))
        }
    }
}
