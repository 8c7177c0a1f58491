package com.telberix

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.bumptech.glide.Glide
import com.telberix.Activity.LoginActivity
import mangaservice.MangaService
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the MangaService stand-in and points the app's fixed host at it through the JVM proxy settings. */
abstract class AppTest {
    lateinit var service: MangaService

    @Before
    fun startService() {
        service = MangaService()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", service.start().toString())
    }

    @After
    fun stopService() {
        Glide.tearDown()
        service.stop()
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    /** Runs the main looper until [done] holds, as the service's answers arrive. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Logs in on the app's login page, as a user does. */
    fun login(user: String, password: String) {
        val page = Robolectric.setupActivity(LoginActivity::class.java)
        page.findViewById<EditText>(R.id.ftLogin_edt_username).setText(user)
        page.findViewById<EditText>(R.id.ftLogin_edt_password).setText(password)
        page.findViewById<View>(R.id.ftLogin_btn_Login).performClick()
        idleUntil { LoginSettings(page).check() }
    }
}
