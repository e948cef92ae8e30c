package net.fendevik.jobs

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.roundToIntSize
import net.fendevik.application.StartedApp
import net.fendevik.destinations.InvoicePdfViewerDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.PrimeGiftScreenDestination
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.CoreRoutes
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDateTime

/**
 * Jobs of Prime (jobs-orders 31, 32), each from the app's start, signed in. The Prime screen's success sheet plays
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

    /**
     * Clicks [text] once it is wholly on screen (a sheet opened, an item's entry animation over; hidden sheets hold the
     * same texts). Each look fetches anew: an animated item's nodes are replaced when its animation ends.
     */
    private fun clickWhenShown(text: String) {
        tick(text) { shownAt(text) >= 0 }
        // A sheet still settling takes the touch for a drag: a second of frames first.
        repeat(10) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle() }
        tick(text) { shownAt(text) >= 0 }
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)[shownAt(text)].performClick()
    }

    /** The index of the first node with [text] that is wholly on screen, or -1. */
    private fun shownAt(text: String) = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes()
        .indexOfFirst { it.size.width > 0 && it.boundsInRoot.size.roundToIntSize() == it.size }

    /** The payment page the app opened, answered by the gateway's redirect to [url]. */
    private fun StartedApp.pageRedirectsTo(url: String) {
        tick("the payment page") { webView() != null }
        val page = webView()!!
        shadowOf(page).webViewClient.onPageStarted(page, url, null)
    }

    /** The Prime screen's gift card (remote flag 37): its plans sheet, Yearly chosen, Continue: the gift form. */
    private fun StartedApp.toGiftForm() {
        compose.mainClock.autoAdvance = false
        activity.navController.navigate(PrimeScreenDestination.route)
        tick("the plans") { compose.shown("Prime Monthly") }
        // The benefits answer reshapes the list above the gift card (their placeholder gives way to them): a tap
        // made as it lands moves the button between touch down and up and is lost. So the page settles first.
        tick("the plan benefits") { compose.shown("Free delivery") }
        clickWhenShown("Prime plan button")
        tick("the gift plans asked for") { BackendStub.requests.any { it.path.endsWith("/getGiftPlans") } }
        clickWhenShown("Prime Yearly")
        clickWhenShown("Gift plans continue")
        tick("the gift form") { route() == PrimeGiftScreenDestination.route }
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

    /** A voucher (remote flag) typed in the Prime screen's voucher sheet and redeemed: the Prime it gives shows as active. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp") // a tall screen: the voucher card, last on the page, is laid out
    fun aRedeemedVoucherShowsAnActivePrime() {
        val restore = remoteFlagsOn("isPrimeVoucherEnabled")
        try {
            StartedApp.start(compose) {
                PayRoutes.primeVouchers["WELCOME"] = 2
                signIn()
                compose.mainClock.autoAdvance = false
                activity.navController.navigate(PrimeScreenDestination.route)
                tick("the plans") { compose.shown("Select plan") }
                tick("the plan benefits") { compose.shown("Free delivery") } // their answer reshapes the page (toGiftForm)
                clickWhenShown("Footer button")
                tick("the voucher field") { runCatching { compose.field(0) }.isSuccess }
                compose.field(0).performTextInput("WELCOME")
                clickWhenShown("Redeem")
                tick("the active Prime") { shownAt("Prime invoice button title") >= 0 }
            }
        } finally {
            restore()
        }
    }

    /**
     * An active member renews early (remote flag prime-extend): Prime from the side menu, Renew now on the active plan,
     * Yearly chosen in the extend sheet and its Renew now: the Yearly plan is subscribed, and its payment page opens.
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp") // a tall screen: the extend sheet's button, under its plans, is laid out
    fun anActiveMemberRenewsEarlyWithAnotherPlan() {
        PayRoutes.primeSubscriptions["prime-1"] = 1
        PayRoutes.primeStarted["prime-1"] = LocalDateTime.now()
        PayRoutes.markPaid("prime-1")
        val restore = remoteFlagsOn("isPrimeExtendEnabled")
        try {
            StartedApp.start(compose) {
                signIn()
                compose.onNodeWithText("More").performClick()
                awaitRoute(SideMenuScreenDestination.route)
                compose.mainClock.autoAdvance = false
                compose.onNodeWithText("Prime").performClick()
                tick("the plan benefits") { compose.shown("Free delivery") } // their answer reshapes the page (toGiftForm)
                clickWhenShown("Renew now")
                clickWhenShown("Prime Yearly")
                // The sheet's Renew now lies over the active plan's, which comes first.
                compose.onAllNodesWithText("Renew now", useUnmergedTree = true).onLast().performClick()
                tick("the payment page") { route() == PaymentWebViewScreenDestination.route }
                assertEquals("2", BackendStub.requests.single { it.path.endsWith("/subscribe") }.json().asJsonObject.get("planId").asString)
            }
        } finally {
            restore()
        }
    }

    /**
     * The gift card (remote flag 37) asks for the gift plans; the one chosen opens the gift form, where the gift to a
     * phone number (the country picker's +966) is sent with a saved card and paid on the payment page.
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp") // a tall screen: the gift card, low on the page, is laid out
    fun aGiftPlanIsSentToAPhoneNumberAndPaidOnThePaymentPage() = withRemoteFlags(37) {
        StartedApp.start(compose) {
            PayRoutes.savedCards += listOf("c1", "VISA", "4242", "12/28")
            signIn()
            toGiftForm()
            assertEquals(2, PrimeGiftScreenDestination.argsFrom(activity.navController.currentBackStackEntry!!.arguments).primePlanInfo.planId)
            assertEquals(1, BackendStub.requests.count { it.path.endsWith("/getGiftPlans") })
            compose.field(0).performTextInput("500000002")
            clickWhenShown("Send gift") // no payment method yet: the payment sheet opens
            clickWhenShown("**** 4242")
            // The card chosen closes its sheet, which lay over the Send gift button.
            tick("the card chosen, its sheet closed") { shownAt("Choose payment method") < 0 }
            clickWhenShown("Send gift")
            tick("the payment page") { route() == PaymentWebViewScreenDestination.route }
            val gift = BackendStub.requests.single { it.path.endsWith("/sendPrimeGift") }.json().asJsonObject
            assertEquals(2, gift.get("planId").asInt)
            assertEquals("966500000002", gift.get("receiverMobileNumber").asString)
            PayRoutes.markPaid("prime-gift-1")
            pageRedirectsTo("https://pay.example/PaymentSuccess")
            // The result sheet holds "Gift not sent" while hidden; "Gift sent" only after a paid gift.
            tick("the gift sent") { route() == PrimeGiftScreenDestination.route && shownAt("Gift sent message") >= 0 }
        }
    }

    /** A card added on the hosted page from the gift form's payment sheet (remote flag 37, new-prime-add-card): told, and listed. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun aCardAddedFromTheGiftFormsPaymentSheetIsToldAndListed() {
        val restore = remoteFlagsOn("isFeature37Enabled", "isNewPrimeAddCardEnabled")
        try {
            StartedApp.start(compose) {
                // A card saved before: the sheet's list is not empty, so only a reload lists the new one.
                PayRoutes.savedCards += listOf("c1", "VISA", "4242", "12/28")
                signIn()
                toGiftForm()
                compose.field(0).performTextInput("500000002")
                clickWhenShown("Send gift") // no payment method yet: the payment sheet opens
                tick("the saved card listed") { compose.shown("**** 4242") }
                clickWhenShown("Add new card")
                tick("the card page") { route() == PaymentWebViewScreenDestination.route }
                PayRoutes.savedCards += listOf("c2", "VISA", "5555", "03/30") // the hosted page saves the card
                pageRedirectsTo(CoreRoutes.SAVE_CARD_PAGE + "/PaymentSuccess")
                tick("the card told") { ShadowToast.getTextOfLatestToast() == "Add new card\nCard added successfully" }
                tick("the card listed") { compose.shown("**** 5555") }
            }
        } finally {
            restore()
        }
    }

    /**
     * A paid gift's invoice: the gift form's bar shows a download icon (an image with no description: the clickable
     * node right of the bar's title) once the invoice is known; a tap saves the invoice and opens it in the viewer.
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun aPaidGiftsInvoiceIsDownloadedFromTheGiftForm() = withRemoteFlags(37) {
        StartedApp.start(compose) {
            PayRoutes.primeGifts["prime-gift-1"] = 2 to "966500000002"
            PayRoutes.markPaid("prime-gift-1")
            val user = signIn()
            toGiftForm()
            fun icon() = compose.onAllNodesWithText("Prime gift", useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.let { title ->
                compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
                    .firstOrNull { it.boundsInRoot.center.y in title.top..title.bottom && it.boundsInRoot.left > title.center.x }
            }
            tick("the download icon") { icon() != null }
            repeat(10) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle() }
            val id = icon()!!.id
            compose.onNode(SemanticsMatcher("the download icon") { it.id == id }, useUnmergedTree = true).performClick()
            tick("the invoice opened") { route() == InvoicePdfViewerDestination.route }
            assertEquals("%PDF-1.4 invoice prime-gift-1", File(activity.filesDir, "external_files/invoice_INV-prime-gift-1.pdf").readText())
            // The invoice is asked for with the user's JWT.
            assertEquals(user, AuthRoutes.jwtUser(BackendStub.requests.last { it.path.endsWith("/prime/invoice/prime-gift-1") }.header("Authorization")))
        }
    }
}
