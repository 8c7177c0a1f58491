package com.telberix

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import com.telberix.Activity.LoginActivity
import com.telberix.Activity.MangaListActivity
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Activity.PaymentOptionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    @After
    fun unpay() {
        BillingClient.testPaid = false
    }

    private fun accountTab(): MainActivity {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        main.findViewById<TabLayout>(R.id.actMain_tabLayoutMenu).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun Activity.type(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, s) -> findViewById<EditText>(id).setText(s) }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shows(id: Int) = findViewById<View>(id)?.isShown == true
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun uye(name: String) = service.data.uyeler.first { it.username == name }

    private fun Activity.logIn(user: String, password: String) {
        type(R.id.ftLogin_edt_username to user, R.id.ftLogin_edt_password to password)
        tap(R.id.ftLogin_btn_Login)
    }

    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 5000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun MainActivity.open(button: Int): MainActivity {
        tap(button)
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    private fun MainActivity.signUpPage(question: Int) {
        open(R.id.ftUserScreen_btn_SignUp)
        type(R.id.ftSignUp_edt_username to "kira", R.id.ftSignUp_edt_password to "Kira2024", R.id.ftSignUp_edt_name to "Kira",
            R.id.ftSignUp_edt_surname to "Sen", R.id.ftSignUp_edt_email to "kira@example.com", R.id.ftSignUp_edt_answer to "tom")
        findViewById<Spinner>(R.id.ftSignUp_spn_questions).setSelection(question)
    }

    @Test
    fun signUpCreatesTheAccountThenItLogsIn() {
        val main = accountTab()
        main.signUpPage(1)
        main.tap(R.id.ftSignUp_btn_SignUp)
        idleUntil { main.shows(R.id.ftUserScreen_btn_Login) }
        assertEquals("Successfull!", toast())
        val kira = uye("kira")
        assertEquals("kira@example.com", kira.email)
        assertEquals("What is the name of your first pet?", kira.soru)

        main.open(R.id.ftUserScreen_btn_Login)
        main.logIn("kira", "Kira2024")
        idleUntil { main.shows(R.id.ftUserScreen_txt_username) }
        assertEquals("kira", main.text(R.id.ftUserScreen_txt_username))
    }

    @Test
    fun signUpRefusesUnselectedQuestionEmptyFieldAndTakenName() {
        val main = accountTab()
        main.signUpPage(0)
        main.tap(R.id.ftSignUp_btn_SignUp)
        assertEquals("Select a question...", toast())

        main.findViewById<Spinner>(R.id.ftSignUp_spn_questions).setSelection(2)
        main.type(R.id.ftSignUp_edt_email to "")
        main.tap(R.id.ftSignUp_btn_SignUp)
        assertEquals("Please fill empty place!", toast())

        main.type(R.id.ftSignUp_edt_email to "kira@example.com", R.id.ftSignUp_edt_username to "mangafan")
        main.tap(R.id.ftSignUp_btn_SignUp)
        idleUntil { toast() == "This username is already taken." }
        assertTrue(main.shows(R.id.ftSignUp_btn_SignUp))
        assertEquals(3, service.data.uyeler.size)
    }

    @Test
    fun logInAndOutOnTheAccountTab() {
        val main = accountTab().open(R.id.ftUserScreen_btn_Login)
        main.logIn("mangafan", "Fan12345")
        idleUntil { main.shows(R.id.ftUserScreen_txt_username) }
        assertEquals("mangafan", main.text(R.id.ftUserScreen_txt_username))
        assertEquals("2", main.text(R.id.ftUserScreen_txt_rewardPoint))
        assertEquals("0", main.text(R.id.ftUserScreen_txt_historyCount))
        val stored = LoginSettings(main)
        assertEquals("Aylin Kaya", stored.nameSurname)
        assertEquals(uye("mangafan").token, stored.token)

        main.tap(R.id.ftUserScreen_btn_LogOut)
        idleUntil { main.shows(R.id.ftUserScreen_btn_Login) && main.shows(R.id.ftUserScreen_btn_SignUp) }
        assertEquals("", uye("mangafan").token)
        assertFalse(LoginSettings(main).check())
        assertEquals("", LoginSettings(main).userName)
    }

    @Test
    fun wrongPasswordAndUnverifiedAccountShowTheServiceAnswers() {
        val main = accountTab().open(R.id.ftUserScreen_btn_Login)
        main.logIn("mangafan", "nope")
        idleUntil { toast() == "Username or password is wrong." }

        main.logIn("newbie", "Newbie789")
        idleUntil { toast() == "A verification code has been sent to newbie@example.com." }
        assertNotEquals("", uye("newbie").dogrulamaKodu)
        assertFalse(LoginSettings(main).check())
        assertTrue(main.shows(R.id.ftLogin_btn_Login))
    }

    @Test
    fun membersOnlyMangaShowsTheLoginPageThenTheManga() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        main.tap(R.id.ftblog_lnr_RecentList)
        val list = Robolectric.buildActivity(MangaListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var hidden: View? = null
        idleUntil {
            hidden = list.findViewById<RecyclerView>(R.id.FtRecentManga_recyclerView)?.let { rows(it) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.customrec_recently_txt_ProductName).text == "Hidden Garden" }
            hidden != null
        }
        hidden!!.performClick()
        val page = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertTrue(page.shows(R.id.ftLogin_btn_Login))

        page.logIn("reader2", "Read4567")
        idleUntil { page.isFinishing }
        val manga = shadowOf(page).nextStartedActivity
        assertEquals(MangaProfileActivity::class.java.name, manga.component!!.className)
        assertEquals("5", manga.getStringExtra(Ids.productid.toString()))
    }

    private fun resetPassword(again: String): MainActivity {
        val main = accountTab().open(R.id.ftUserScreen_btn_Login).open(R.id.ftLogin_btn_forgetPassword)
        main.type(R.id.ftForgetPassword_edt_username to "mangafan", R.id.ftForgetPassword_edt_secretanswer to "pamuk",
            R.id.ftForgetPassword_edt_newPassword to "Fresh999", R.id.ftForgetPassword_edt_newPasswordAgain to again)
        main.tap(R.id.ftForgetPassword_btn_Accept)
        return main
    }

    @Test
    fun forgotPasswordSetsTheNewPasswordOnTheService() {
        val main = resetPassword("Fresh999")
        idleUntil { main.shows(R.id.ftLogin_btn_Login) }
        assertEquals("Fresh999", uye("mangafan").password)

        main.logIn("mangafan", "Fan12345")
        idleUntil { toast() == "Username or password is wrong." }
        main.logIn("mangafan", "Fresh999")
        idleUntil { main.shows(R.id.ftUserScreen_txt_username) }
        assertEquals("mangafan", LoginSettings(main).userName)
    }

    @Test
    fun forgotPasswordRefusesMismatchBeforeAnyCallAndShowsAWrongAnswer() {
        val main = resetPassword("Fresh998")
        assertEquals("Pasword must be same!!", toast())

        main.type(R.id.ftForgetPassword_edt_secretanswer to "tekir", R.id.ftForgetPassword_edt_newPasswordAgain to "Fresh999")
        main.tap(R.id.ftForgetPassword_btn_Accept)
        idleUntil { toast() == "The answer to the secret question is wrong." }
        assertEquals("Fan12345", uye("mangafan").password)
        assertTrue(main.shows(R.id.ftForgetPassword_btn_Accept))
    }

    private fun profileTab(): MainActivity {
        val main = accountTab()
        main.findViewById<TabLayout>(R.id.ftUserProfile_tabLayout).getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun profileShowsNameEmailAndTheVipDateOnlyOnceVipIsBought() {
        login("mangafan", "Fan12345")
        val main = profileTab()
        assertEquals("Aylin Kaya", main.text(R.id.ftUserProfile_txt_namesurname))
        assertEquals("mangafan@example.com", main.text(R.id.ftUserProfile_txt_email))
        assertFalse(main.shows(R.id.ftUserProfile_txt_premiumDate))
        assertEquals("GET VIP", main.text(R.id.ftUserProfile_btn_vip))

        main.tap(R.id.ftUserProfile_btn_vip)
        val options = shadowOf(main).nextStartedActivity
        assertEquals(PaymentOptionsActivity::class.java.name, options.component!!.className)
        val pay = Robolectric.buildActivity(PaymentOptionsActivity::class.java, options).setup().get()
        BillingClient.testPaid = true
        var packs = listOf<View>()
        idleUntil { packs = rows(pay.findViewById(R.id.ftBillingAlert_recyclerView)); packs.isNotEmpty() }
        packs[0].performClick()
        idleUntil { LoginSettings(pay).VIP }

        val vip = profileTab()
        assertEquals(uye("mangafan").PremiumBitisTarihi, vip.text(R.id.ftUserProfile_txt_premiumDate))
        assertTrue(vip.shows(R.id.ftUserProfile_txt_premiumDate))
    }

    @Test
    fun avatarDialogListsTheServiceAvatarsAndChangesTheAvatar() {
        login("mangafan", "Fan12345")
        val main = accountTab()
        main.open(R.id.ftUserScreen_fab_userProfilePictureChange)
        val dialog = main.supportFragmentManager.findFragmentByTag("avatar") as DialogFragment
        var avatars = listOf<View>()
        idleUntil { avatars = rows(dialog.requireView().findViewById(R.id.ftAvatarAlert_recyclerView)); avatars.isNotEmpty() }
        assertEquals(service.data.avatarlar.map { it.VIPOzelmi },
            avatars.map { it.findViewById<View>(R.id.custom_rec_txt_vip).visibility == View.VISIBLE })

        avatars[1].performClick()
        idleUntil { toast() == "Your avatar has been changed." }
        assertEquals("avatar_fox.png", uye("mangafan").profileImage)
        val icon = main.findViewById<TabLayout>(R.id.actMain_tabLayoutMenu).getTabAt(2)!!.view
            .findViewById<ImageView>(R.id.custom_tab_icon)
        val request = icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        val model = request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
        assertEquals(main.getString(R.string.path_avatar) + "avatar_fox.png", model)

        avatars[2].performClick()
        assertEquals(main.getString(R.string.necessary), toast())
        assertEquals("avatar_fox.png", LoginSettings(main).avatar)
    }
}
