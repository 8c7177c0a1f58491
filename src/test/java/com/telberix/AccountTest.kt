/*
 * Drives the account screens on Robolectric against the service held by AppTest. It covers
 * sign-up, login and logout, password reset, the members-only redirect through LoginActivity, the
 * profile's VIP button and the avatar dialog. Each test types into the real fields, clicks, then
 * waits with idleUntil for a toast or a view before checking the screen, LoginSettings and the
 * service's account records. Error paths come from adding a call name to service.failing before
 * the action.
 */
package com.telberix

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.telberix.Activity.LoginActivity
import com.telberix.Activity.MangaListActivity
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Activity.PaymentOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric runs the activities on the JVM, and toasts are read back through ShadowToast.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    /**
     * Each pair is a view id and the text to set. The id must be an EditText on the current page,
     * or the null from findViewById makes setText throw.
     */
    private fun Activity.type(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, s) -> findViewById<EditText>(id).setText(s) }

    /**
     * A view missing from the current page counts as not shown, so waiting on a page that has not
     * opened yet returns false instead of throwing.
     */
    private fun Activity.shows(id: Int) = findViewById<View>(id)?.isShown == true

    /** The rows of [rv], laid out first in a 1000 x 5000 box. */
    private fun laidOut(rv: RecyclerView): List<View> {
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides. The layout call then gives
        // the list a 1000 x 5000 box, so its adapter binds the rows that fit before rows(rv) reads
        // them.
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 5000)
        return rows(rv)
    }

    /** Taps [button] on the account tab and runs what it queued. */
    private fun MainActivity.press(button: Int): MainActivity {
        click(this, button)
        // Lets the work queued by the click, such as a committed fragment transaction, run before
        // the caller's next step.
        idle()
        return this
    }

    private fun MainActivity.signUpPage(question: Int) {
        // Fills every sign-up field with valid values, so only the question spinner changes
        // between tests; position 0 is the unselected choice.
        press(R.id.ftUserScreen_btn_SignUp)
        type(R.id.ftSignUp_edt_username to "kira", R.id.ftSignUp_edt_password to "Kira2024", R.id.ftSignUp_edt_name to "Kira",
            R.id.ftSignUp_edt_surname to "Sen", R.id.ftSignUp_edt_email to "kira@example.com", R.id.ftSignUp_edt_answer to "tom")
        findViewById<Spinner>(R.id.ftSignUp_spn_questions).setSelection(question)
    }

    @Test
    fun signUpCreatesTheAccountThenItLogsIn() {
        val main = accountTab()
        main.signUpPage(1)
        click(main, R.id.ftSignUp_btn_SignUp)
        // A successful sign-up returns to the account tab, and the login button showing again
        // marks that return.
        idleUntil { main.shows(R.id.ftUserScreen_btn_Login) }
        assertEquals("Successfull!", toast())
        val kira = account("kira")
        assertEquals("kira@example.com", kira.email)
        // Spinner position 1 is stored on the service as the question's text, not as its index.
        assertEquals("What is the name of your first pet?", kira.soru)

        main.press(R.id.ftUserScreen_btn_Login)
        typeLogin(main, "kira", "Kira2024")
        idleUntil { main.shows(R.id.ftUserScreen_txt_username) }
        assertEquals("kira", text(main, R.id.ftUserScreen_txt_username))
    }

    @Test
    fun signUpRefusesUnselectedQuestionEmptyFieldAndTakenName() {
        val main = accountTab()
        // Three refusals in a row: no question chosen, then an empty email, then a username the
        // service already has.
        main.signUpPage(0)
        click(main, R.id.ftSignUp_btn_SignUp)
        assertEquals("Select a question...", toast())

        main.findViewById<Spinner>(R.id.ftSignUp_spn_questions).setSelection(2)
        main.type(R.id.ftSignUp_edt_email to "")
        click(main, R.id.ftSignUp_btn_SignUp)
        assertEquals("Please fill empty place!", toast())

        main.type(R.id.ftSignUp_edt_email to "kira@example.com", R.id.ftSignUp_edt_username to "mangafan")
        click(main, R.id.ftSignUp_btn_SignUp)
        idleUntil { toast() == "This username is already taken." }
        assertTrue(main.shows(R.id.ftSignUp_btn_SignUp))
        // The member count stays at 3, so none of the refused attempts created an account.
        assertEquals(3, service.data.uyeler.size)
    }

    @Test
    fun logInAndOutOnTheAccountTab() {
        val main = accountTab().press(R.id.ftUserScreen_btn_Login)
        typeLogin(main, "mangafan", "Fan12345")
        idleUntil { main.shows(R.id.ftUserScreen_txt_username) }
        assertEquals("mangafan", text(main, R.id.ftUserScreen_txt_username))
        assertEquals("2", text(main, R.id.ftUserScreen_txt_rewardPoint))
        assertEquals("0", text(main, R.id.ftUserScreen_txt_historyCount))
        val stored = LoginSettings(main)
        assertEquals("Aylin Kaya", stored.nameSurname)
        // The token saved locally must be the one the service issued for this login.
        assertEquals(account("mangafan").token, stored.token)

        click(main, R.id.ftUserScreen_btn_LogOut)
        idleUntil { main.shows(R.id.ftUserScreen_btn_Login) && main.shows(R.id.ftUserScreen_btn_SignUp) }
        // Logging out clears the token on the service as well as the local keys.
        assertEquals("", account("mangafan").token)
        assertFalse(LoginSettings(main).check())
        assertEquals("", LoginSettings(main).userName)
    }

    @Test
    fun wrongPasswordAndUnverifiedAccountShowTheServiceAnswers() {
        val main = accountTab().press(R.id.ftUserScreen_btn_Login)
        typeLogin(main, "mangafan", "nope")
        idleUntil { toast() == "Username or password is wrong." }

        // Logging in to an unverified account makes the service issue a verification code. Nothing
        // is stored locally and the login page stays open.
        typeLogin(main, "newbie", "Newbie789")
        idleUntil { toast() == "A verification code has been sent to newbie@example.com." }
        assertNotEquals("", account("newbie").dogrulamaKodu)
        assertFalse(LoginSettings(main).check())
        assertTrue(main.shows(R.id.ftLogin_btn_Login))
    }

    @Test
    fun membersOnlyMangaShowsTheLoginPageThenTheManga() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        // Opens the recent list from the blog tab, then waits until its rows are bound and one
        // titled Hidden Garden appears.
        click(main, R.id.ftblog_lnr_RecentList)
        val list = open(MangaListActivity::class.java, started(main))
        var hidden: View? = null
        idleUntil {
            hidden = list.findViewById<RecyclerView>(R.id.FtRecentManga_recyclerView)?.let { laidOut(it) }
                ?.firstOrNull { text(it, R.id.customrec_recently_txt_ProductName) == "Hidden Garden" }
            hidden != null
        }
        // Tapping the members-only title while logged out starts LoginActivity.
        hidden!!.performClick()
        val page = open(LoginActivity::class.java, started(list))
        assertTrue(page.shows(R.id.ftLogin_btn_Login))

        typeLogin(page, "reader2", "Read4567")
        // After the login, LoginActivity finishes and starts MangaProfileActivity with product id
        // 5, the one that was tapped.
        idleUntil { page.isFinishing }
        assertStarts(MangaProfileActivity::class.java, Ids.productid, "5", started(page))
    }

    private fun resetPassword(again: String): MainActivity {
        // press returns the activity, so the calls chain: account tab, login page, then the
        // forgot-password page.
        val main = accountTab().press(R.id.ftUserScreen_btn_Login).press(R.id.ftLogin_btn_forgetPassword)
        main.type(R.id.ftForgetPassword_edt_username to "mangafan", R.id.ftForgetPassword_edt_secretanswer to "pamuk",
            R.id.ftForgetPassword_edt_newPassword to "Fresh999", R.id.ftForgetPassword_edt_newPasswordAgain to again)
        click(main, R.id.ftForgetPassword_btn_Accept)
        return main
    }

    @Test
    fun forgotPasswordSetsTheNewPasswordOnTheService() {
        val main = resetPassword("Fresh999")
        idleUntil { main.shows(R.id.ftLogin_btn_Login) }
        assertEquals("Fresh999", account("mangafan").password)

        typeLogin(main, "mangafan", "Fan12345")
        idleUntil { toast() == "Username or password is wrong." }
        typeLogin(main, "mangafan", "Fresh999")
        idleUntil { main.shows(R.id.ftUserScreen_txt_username) }
        assertEquals("mangafan", LoginSettings(main).userName)
    }

    @Test
    fun forgotPasswordRefusesMismatchBeforeAnyCallAndShowsAWrongAnswer() {
        val main = resetPassword("Fresh998")
        // The mismatch toast is read without any wait, since it is raised on the device before any
        // service call.
        assertEquals("Pasword must be same!!", toast())

        main.type(R.id.ftForgetPassword_edt_secretanswer to "tekir", R.id.ftForgetPassword_edt_newPasswordAgain to "Fresh999")
        click(main, R.id.ftForgetPassword_btn_Accept)
        idleUntil { toast() == "The answer to the secret question is wrong." }
        // A wrong secret answer leaves the service password unchanged and the reset page open.
        assertEquals("Fan12345", account("mangafan").password)
        assertTrue(main.shows(R.id.ftForgetPassword_btn_Accept))
    }

    @Test
    fun profileShowsNameEmailNoVipDateAndGetVipOpensThePacks() { // the VIP part: VipTest.buyingAPackMakesTheAccountVip
        login("mangafan", "Fan12345")
        val main = accountTab()
        // Tab 0 of the profile holds the name, the email, the VIP date and the VIP button.
        tab(main, R.id.ftUserProfile_tabLayout, 0)
        assertEquals("Aylin Kaya", text(main, R.id.ftUserProfile_txt_namesurname))
        assertEquals("mangafan@example.com", text(main, R.id.ftUserProfile_txt_email))
        // This account is not VIP, so the date view is hidden and the button reads GET VIP.
        assertFalse(main.shows(R.id.ftUserProfile_txt_premiumDate))
        assertEquals("GET VIP", text(main, R.id.ftUserProfile_btn_vip))

        click(main, R.id.ftUserProfile_btn_vip)
        // The VIP button starts PaymentOptionsActivity instead of showing the packs in place.
        assertEquals(PaymentOptionsActivity::class.java.name, startedName(main))
    }

    /** Opens the avatar dialog from the account tab of [main] and waits for its avatars. */
    private fun avatars(main: MainActivity): List<View> {
        main.press(R.id.ftUserScreen_fab_userProfilePictureChange)
        // Finds the dialog by its "avatar" tag; the cast throws if no such fragment is shown.
        val dialog = main.supportFragmentManager.findFragmentByTag("avatar") as DialogFragment
        var avatars = listOf<View>()
        // Keeps laying the grid out until the asynchronous avatar list has arrived and at least
        // one row is bound.
        idleUntil { avatars = laidOut(dialog.requireView().findViewById(R.id.ftAvatarAlert_recyclerView)); avatars.isNotEmpty() }
        return avatars
    }

    @Test
    fun avatarDialogListsTheServiceAvatarsAndChangesTheAvatar() {
        login("mangafan", "Fan12345")
        val main = accountTab()
        val avatars = avatars(main)
        // Each row's VIP label is visible exactly when the service marks that avatar as VIP-only.
        assertEquals(service.data.avatarlar.map { it.VIPOzelmi },
            avatars.map { it.findViewById<View>(R.id.custom_rec_txt_vip).visibility == View.VISIBLE })

        // Row 1 is a free avatar: the service stores its file name and the account tab icon
        // reloads it.
        avatars[1].performClick()
        idleUntil { toast() == "Your avatar has been changed." }
        assertEquals("avatar_fox.png", account("mangafan").profileImage)
        val icon = main.findViewById<TabLayout>(R.id.actMain_tabLayoutMenu).getTabAt(2)!!.view
            .findViewById<ImageView>(R.id.custom_tab_icon)
        // Reads the Glide request from the icon's tag, then reads its private model field by
        // reflection to get the loaded path: the avatar path resource followed by the file name.
        val request = icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        val model = request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
        assertEquals(main.getString(R.string.path_avatar) + "avatar_fox.png", model)

        // Row 2 needs VIP, which this account lacks, so a toast refuses it and the stored avatar
        // stays the one chosen before.
        avatars[2].performClick()
        assertEquals(main.getString(R.string.necessary), toast())
        assertEquals("avatar_fox.png", LoginSettings(main).avatar)
    }

    @Test
    fun avatarChangeTheServiceFailsToMakeKeepsTheAvatar() {
        login("mangafan", "Fan12345")
        val main = accountTab()
        val avatars = avatars(main)
        val before = LoginSettings(main).avatar
        // With the avatar update call failing, only the server-error toast appears and the stored
        // avatar keeps its earlier value.
        service.failing += "UpdateUserProfileAvatar"
        avatars[1].performClick()
        idleUntil { toast() == main.getString(R.string.toast_servererror) }
        assertEquals(before, LoginSettings(main).avatar)
    }

    @Test
    fun errorStatusesOnLoginVerificationAndLogoutShowTheServerError() {
        val main = accountTab().press(R.id.ftUserScreen_btn_Login)
        val serverError = main.getString(R.string.toast_servererror)
        // Three failures in turn: login, the verification-code call for the unverified account,
        // and logout. Each shows the server-error toast and leaves the local login state as it
        // was.
        service.failing += "getLogin"
        typeLogin(main, "mangafan", "Fan12345")
        idleUntil { toast() == serverError }
        // The progress bar is hidden again once the failed login returns.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.ftLogin_progressBar).visibility)

        service.failing.clear()
        service.failing += "UyeDogrulamaKoduAl"
        // Cleared so the wait cannot match the server-error toast left by the previous step.
        ShadowToast.reset()
        typeLogin(main, "newbie", "Newbie789")
        idleUntil { toast() == serverError }
        assertFalse(LoginSettings(main).check())

        service.failing.clear()
        typeLogin(main, "mangafan", "Fan12345")
        idleUntil { main.shows(R.id.ftUserScreen_txt_username) }
        service.failing += "getCikisYap"
        ShadowToast.reset()
        click(main, R.id.ftUserScreen_btn_LogOut)
        idleUntil { toast() == serverError }
        // A failed logout keeps the local login and leaves the account tab showing the username.
        assertTrue(LoginSettings(main).check())
        assertTrue(main.shows(R.id.ftUserScreen_txt_username))
    }

    @Test
    fun avatarListErrorStatusShowsTheServerError() {
        login("mangafan", "Fan12345")
        val main = accountTab()
        // The avatar list call fails, so the dialog shows the server-error toast instead of a
        // grid.
        service.failing += "AvatarList"
        main.press(R.id.ftUserScreen_fab_userProfilePictureChange)
        idleUntil { toast() == main.getString(R.string.toast_servererror) }
    }
}
