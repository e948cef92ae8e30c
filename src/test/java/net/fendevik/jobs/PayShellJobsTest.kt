package net.fendevik.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import net.fendevik.application.StartedApp
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.PaymentsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.CoreRoutes
import net.fendevik.stubs.PayRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Payment jobs of the shell (jobs-core 26-28), each from the app's start. The side menu's Payments item is
 * shown while FeatureFlags.isPaymentsEnabled (on from the start) is on; with remote flag 13 on, the
 * payments screen lists the payment middleware's methods.
 */
@RunWith(RobolectricTestRunner::class)
class PayShellJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var restore: () -> Unit

    @Before
    fun paymentsOn() {
        BackendStub.start()
        BackendStub.reset()
        deviceHasAnId()
        restore = remoteFlagsOn("isFeature13Enabled")
    }

    @After
    fun putBack() = restore()

    private fun StartedApp.toPayments() {
        signIn()
        compose.onNodeWithText("More").performClick()
        awaitRoute(SideMenuScreenDestination.route)
        compose.onNodeWithText("Payments").performScrollTo().performClick()
        awaitRoute(PaymentsScreenDestination.route)
    }

    @Test
    fun theSavedCardsAreListedAndOneIsDeleted() = StartedApp.start(compose) {
        PayRoutes.savedCards += listOf("c1", "VISA", "4242", "12/28")
        PayRoutes.savedCards += listOf("c2", "MASTERCARD", "1111", "01/29")
        toPayments()
        compose.awaitText("*************4242")
        compose.awaitText("*************1111")
        compose.onAllNodes(hasContentDescription("*************1111") and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick) // its bin
        compose.onNode(hasText("Delete") and hasClickAction()).performClick()
        compose.await("the card deleted") { !compose.shown("*************1111") && compose.shown("*************4242") }
        assertEquals(listOf("c1"), PayRoutes.savedCards.map { it[0] })
    }

    @Test
    fun aCardAddedOnTheHostedPageIsListed() = StartedApp.start(compose) {
        // A card saved before, listed before the tap: the list's load is over, so the hosted page's success
        // reloads it once (an earlier load's answer could otherwise come last).
        PayRoutes.savedCards += listOf("c1", "VISA", "4242", "12/28")
        toPayments()
        compose.awaitText("*************4242")
        // The button's own action: a loader may still cover the screen.
        compose.onNodeWithText("Add new card").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        awaitRoute(PaymentWebViewScreenDestination.route)
        val web = webView()!!
        assertEquals(CoreRoutes.SAVE_CARD_PAGE, shadowOf(web).lastLoadedUrl)
        // The hosted page saves the card and goes to its success address.
        PayRoutes.savedCards += listOf("c3", "VISA", "5555", "03/30")
        shadowOf(web).webViewClient.onPageStarted(web, CoreRoutes.SAVE_CARD_PAGE + "/PaymentSuccess", null)
        awaitRoute(PaymentsScreenDestination.route)
        compose.awaitText("*************5555")
    }
}
