// The start command's launcher (stubs/start), not a test: starts the MangaService stand-in on this machine,
// points the app's fixed host at it through the JVM proxy settings, then launches the app's launcher activity,
// SplashScreenActivity, under Robolectric (the app's host here) and follows it to the main screen, printing
// what each screen shows. On a first run it picks the light theme, as a user taps it.
package mangaservice

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telberix.Activity.SplashScreenActivity
import com.telberix.MainActivity
import com.telberix.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val service = MangaService()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", service.start().toString())
        try {
            val splash = Robolectric.setupActivity(SplashScreenActivity::class.java)
            show(splash)
            if (splash.findViewById<View>(R.id.ActSplash_frm_mode).visibility == View.VISIBLE) {
                println("-- tapping ${splash.findViewById<TextView>(R.id.ActSplash_btn_light).text}")
                splash.findViewById<View>(R.id.ActSplash_btn_light).performClick()
            }
            val next = idle(10000) { shadowOf(splash).nextStartedActivity }
            if (next == null) {
                show(splash)
                return
            }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            idle(3000) { null }
            show(main)
        } finally {
            service.stop()
        }
    }

    private fun <T> idle(millis: Long, until: () -> T?): T? {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            until()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) println("  ".repeat(depth) + v.text.toString().replace("\n", " "))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(activity.window.decorView, 0)
    }
}
