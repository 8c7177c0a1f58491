package com.telberix

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import com.telberix.Activity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest : AppTest() {

    @Test
    fun firstRunAsksForTheThemeOnce() {
        val first = Robolectric.setupActivity(SplashScreenActivity::class.java)
        val mode = first.findViewById<FrameLayout>(R.id.ActSplash_frm_mode)
        assertEquals(View.VISIBLE, mode.visibility)
        first.findViewById<View>(R.id.ActSplash_btn_dark).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedPrefenrencesManager().getTheme(first))
        idleUntil { shadowOf(first).nextStartedActivity?.component?.className == MainActivity::class.java.name }

        val next = Robolectric.setupActivity(SplashScreenActivity::class.java)
        assertEquals(View.GONE, next.findViewById<FrameLayout>(R.id.ActSplash_frm_mode).visibility)
    }
}
