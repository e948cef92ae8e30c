package net.fendevik.prime

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import net.fendevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web-page sheet as the delivery screens open it: the page gets the picked point, and what
 * the page reports through its bridge reaches the caller when the sheet goes.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageSheetTest {

    /** A Hilt host for the sheet, as the app's activity is. */
    class HostActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
        private val manager by lazy { ActivityComponentManager(this) }
        override fun componentManager() = manager
        override fun generatedComponent(): Any = manager.generatedComponent()
    }

    @Test
    fun thePageGetsThePointAndItsResultReachesTheCaller() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()

        WebPageSheet.show(activity.supportFragmentManager, "http://bh-address.example/verify", true, true,
            "26.2", "50.58") { results += it }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("WebPageSheet") as WebPageSheet
        assertNotNull(sheet.session)
        val webView = sheet.requireView().findViewById<WebView>(R.id.webView)!!
        assertEquals("http://bh-address.example/verify?latitude=26.2&longitude=50.58",
            shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("close", Boolean::class.javaPrimitiveType).apply { isAccessible = true }.invoke(bridge, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), results)
    }
}
