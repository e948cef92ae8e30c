package net.fendevik.jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import net.fendevik.application.StartedApp
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Jobs of Prime (jobs-orders 31), each from the app's start, signed in. The Prime screen's success sheet plays
 * a looping animation, so Compose never idles there: the clock is run by hand ([tick]).
 */
@RunWith(RobolectricTestRunner::class)
class PrimeJobsTest : SignedInJobs() {

    /** Waits for [check], running frames and the main looper by hand. */
    private fun tick(what: String, check: () -> Boolean) = compose.await(what) {
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        check()
    }

    /** Clicks [text] once it is on screen (a sheet opened), running frames by hand. */
    private fun clickWhenShown(text: String) {
        val node = compose.onAllNodesWithText(text, substring = true).onFirst()
        tick(text) { runCatching { node.assertIsDisplayed() }.isSuccess }
        node.performClick()
    }

    /** The payment page the app opened, answered by the gateway's redirect to [url]. */
    private fun StartedApp.pageRedirectsTo(url: String) {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        tick("the payment page") { find(activity.window.decorView) != null }
        val page = find(activity.window.decorView)!!
        shadowOf(page).webViewClient.onPageStarted(page, url, null)
    }

    @Test
    fun aPlanIsSubscribedAndPaidOnThePaymentPage() = StartedApp.start(compose) {
        signIn()
        compose.mainClock.autoAdvance = false
        activity.navController.navigate(PrimeScreenDestination.route)
        tick("the plans") { compose.shown("Prime Monthly") }
        clickWhenShown("Prime subscribe button")
        tick("the payment page") { route() == PaymentWebViewScreenDestination.route }
        PayRoutes.markPaid("prime-1")
        pageRedirectsTo("https://pay.example/PaymentSuccess")
        tick("the active plan") { route() == PrimeScreenDestination.route && compose.shown("Prime Monthly") && BackendStub.requests.any { it.path.endsWith("/getActivePrimeSubscription") } }
    }
}
