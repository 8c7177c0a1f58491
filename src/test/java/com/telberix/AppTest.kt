package com.telberix

import android.os.Looper
import com.bumptech.glide.Glide
import mangaservice.MangaService
import org.junit.After
import org.junit.Before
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
}
