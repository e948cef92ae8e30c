/*
 * Opens the live preview popup over a fresh activity, then hides it, and checks the SDK's showing
 * flag at each step. Before each test, setUp starts and clears the backend stub and gives the SDK
 * empty auth. In the test, the access key is set before showPreviewPopup. The request path the
 * test waits for contains both that key and the campaign id.
 */
package cloud.ixmerio.sdk

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonAuth
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The floating live preview as a host app shows it over its own screen.
 */
@RunWith(RobolectricTestRunner::class)
class IxmeRioPreviewTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
    }

    /**
     * Idles the main looper once, then polls every 10 ms for up to 10 seconds, idling again each
     * round. It returns quietly on timeout, so the assertion that follows is what reports a
     * failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun previewPopupShowsTheCampaignAndHides() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        IxmeRio.setAccessKey("ak1")
        IxmeRio.showPreviewPopup(activity, IxmeRioPreviewData(activity, "live-2"))

        assertTrue(IxmeRio.isShowingPreviewPopup())
        // The preview asks the server for the campaign's live info with the set key.
        idleUntil { BackendStub.requests.any { it.path.endsWith("/ak1/live/live-2.json") } }
        assertTrue(BackendStub.requests.any { it.path.endsWith("/ak1/live/live-2.json") })

        // Hiding takes effect without idling the looper, since the flag is checked right after the
        // call.
        IxmeRio.hidePreviewPopup()
        assertFalse(IxmeRio.isShowingPreviewPopup())
    }
}
