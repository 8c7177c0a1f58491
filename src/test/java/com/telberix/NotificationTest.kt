/*
 * Covers the account tab's notification list, push notifications opened through the OneSignal
 * hook, and the wish form, all run against MangaService through AppTest. A typical path logs in
 * through the login page, starts the app through the splash screen with openMain, then reads the
 * list, the toasts and the service's stored data. Failures are added to service.failing before the
 * action they should hit. The tests then check that the app shows the server-error toast and that
 * neither the UI nor the service's data changed.
 */
package com.telberix

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.onesignal.OneSignal
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Activity.MangaReadingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationTest : AppTest() {

    /** Logs mangafan in and opens the account tab of the main screen, with its three notifications listed. */
    private fun notifications(): Pair<MainActivity, RecyclerView> {
        // mangafan is the account with three notifications.
        login("mangafan", "Fan12345")
        val main = openMain()
        main.selectTab(2)
        // The list's view may not exist until the tab's fragment is created, hence the null-safe
        // read.
        idleUntil { main.findViewById<RecyclerView>(R.id.ftNotification_recyclerView)?.childCount == 3 }
        val list = main.findViewById<RecyclerView>(R.id.ftNotification_recyclerView)
        return main to list
    }

    @Test
    fun notificationsListOpenAndDelete() {
        val (main, list) = notifications()
        assertEquals("Blade of Dawn chapter 4 is out!",
            text(row(list, 0), R.id.customrec_notification_description))

        row(list, 0).performClick()
        assertStarts(MangaProfileActivity::class.java, Ids.productid, "1", started(main))
        // Opening a notification marks notification 1 as read on the service.
        assertTrue(account("mangafan").bildirimler.first { it.BildirimID == 1 }.Okundumu)
        // The unread count then drops to 1; the error test below shows it stays at 2 when the open
        // call fails.
        assertEquals(1, LoginSettings(main).unReadCount)

        row(list, 2).findViewById<View>(R.id.customrec_notification_deleteNotification).performClick()
        // The unread marker sits in the account tab's custom view.
        val marker = main.tabLayout.getTabAt(2)!!.customView!!.findViewById<View>(R.id.custom_tab_point)
        idleUntil { marker.visibility == View.INVISIBLE }
        // Notification 3 is gone from the service; 1 and 2 remain.
        assertEquals(listOf(1, 2), account("mangafan").bildirimler.map { it.BildirimID })
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun pushNotificationOpensTheMangaOrTheChapterForAMember() {
        val main = openMain()
        // Logged out, a chapter push only shows a toast and starts nothing, while a product push
        // still opens the profile.
        OneSignal.testOpenNotification(JSONObject("""{"chapterid":"104"}"""))
        assertEquals(main.getString(R.string.necessary), toast())
        assertNull(shadowOf(main).nextStartedActivity)
        OneSignal.testOpenNotification(JSONObject("""{"productid":"3"}"""))
        assertEquals("3", started(main).getStringExtra(Ids.productid.toString()))

        // After logging in, the same chapter push starts the reader on chapter 104. started reads
        // from main, not from the login page.
        login("mangafan", "Fan12345")
        OneSignal.testOpenNotification(JSONObject("""{"chapterid":"104"}"""))
        assertStarts(MangaReadingActivity::class.java, Ids.chapterid, "104", started(main))
    }

    @Test
    fun wishFormSendsTheMessageWithTheAccountOnlyWhenFilled() {
        val main = openMain()
        val wish = main.findViewById<View>(R.id.ActMain_fab_wish)
        wish.performClick()
        // A logged-out tap shows the login toast and opens no dialog.
        assertEquals(main.getString(R.string.need_login), toast())
        assertNull(ShadowDialog.getLatestDialog())

        login("mangafan", "Fan12345")
        wish.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val send = dialog.findViewById<View>(R.id.ftAlert_btn_send)!!
        send.performClick()
        // Sending with nothing filled is refused.
        assertEquals("Please fill empty place!", toast())
        dialog.findViewById<Spinner>(R.id.ftAlert_edt_wishSubject)!!.setSelection(1)
        dialog.findViewById<EditText>(R.id.ftAlert_edt_wishMessage)!!.setText("More romance, please")
        send.performClick()
        idleUntil { !dialog.isShowing }
        // Exactly one wish reaches the service. Name and mail come from the account, while subject
        // position 1 and the message come from the form.
        val sent = service.data.dilekler.single()
        assertEquals(listOf("Aylin Kaya", "mangafan@example.com", "Manga request", "More romance, please"),
            listOf(sent.ad, sent.mail, sent.konu, sent.mesaj))
        // After a successful send the toast reads true.
        assertEquals("true", toast())
    }

    @Test
    fun openingOrDeletingANotificationTellsOfAServerError() {
        val (main, list) = notifications()
        service.failing += listOf("getBildirimAc", "getBildirimSil")
        row(list, 0).performClick()
        idleUntil { toast() == main.getString(R.string.toast_servererror) }
        // A failed open starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)

        ShadowToast.reset()
        row(list, 2).findViewById<View>(R.id.customrec_notification_deleteNotification).performClick()
        idleUntil { toast() == main.getString(R.string.toast_servererror) }
        // After the failed delete the unread count stays at 2, and all three notifications remain
        // on the service.
        assertEquals(2, LoginSettings(main).unReadCount)
        assertEquals(listOf(1, 2, 3), account("mangafan").bildirimler.map { it.BildirimID })
    }

    @Test
    fun wishFormStaysOpenWithAnErrorWhenTheServiceFails() {
        login("mangafan", "Fan12345")
        val main = openMain()
        service.failing += "Iletisim"
        main.findViewById<View>(R.id.ActMain_fab_wish).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.ftAlert_edt_wishMessage)!!.setText("More romance, please")
        // Only the message is filled here, yet the request still goes out with the default
        // subject, as the server-error toast shows.
        dialog.findViewById<View>(R.id.ftAlert_btn_send)!!.performClick()
        idleUntil { toast() == main.getString(R.string.toast_servererror) }
        // The form stays showing after the error.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun notificationsSayWhenTheServerCannotAnswer() {
        login("mangafan", "Fan12345")
        service.failing += "getBildirim"
        val main = openMain()
        main.selectTab(2)
        idleUntil { toast() == main.getString(R.string.toast_servererror) }
        // Without an answer the list gets no adapter.
        assertNull(main.findViewById<RecyclerView>(R.id.ftNotification_recyclerView).adapter)
    }
}
