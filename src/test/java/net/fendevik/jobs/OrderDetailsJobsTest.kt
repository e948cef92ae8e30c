package net.fendevik.jobs

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import net.fendevik.destinations.InvoicePdfViewerDestination
import org.junit.After
import net.fendevik.destinations.MissingItemScreenDestination
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertTextContains
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import net.fendevik.application.StartedApp
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.destinations.MyOrdersScreenDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.WalletSummaryScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.stubs.PayRoutes
import net.fendevik.stubs.SavedCardsRoutes
import com.lannotix.fortpaymentsdk.FortSdk
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isNotDisplayed
import org.junit.Assert.assertFalse
import net.fendevik.stubs.FavouriteCartRoutes
import net.fendevik.stubs.MenuRoutes
import net.fendevik.destinations.CatalogCartItemsScreenDestination
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs on an order's details (jobs-orders 12-19), each from the app's start; a tall screen shows the whole list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class OrderDetailsJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Puts back the flag server's variants that a test turned on. */
    private var restore = {}

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // A device always has an id, which the app's request interceptor sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    private fun awaitText(text: String, substring: Boolean = false) =
        awaitUntil { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [done], running the main looper, through which the backend's answers reach the screens. */
    private fun awaitUntil(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /** Whether the details' loading overlay, which takes every tap, is gone. */
    private fun overlayGone() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()

    /** Opens the details of [order] from the app's start: the Orders tab, then the order (by its status). */
    private fun StartedApp.openDetails(order: OrdersRoutes.Order) {
        compose.onNodeWithText("Orders").performClick()
        awaitRoute(MyOrdersScreenDestination.route)
        awaitText("Order status " + order.status.lowercase())
        compose.onNodeWithText("Order status " + order.status.lowercase()).performClick()
        awaitRoute(OrderDetailsScreenDestination.route)
    }

    /**
     * Opens, from the app's start, an unpaid order [orderId] that has no checkout page, and picks the saved [card] in the
     * details' payment methods sheet (waiting for the sheet to close).
     */
    private fun StartedApp.openWithSavedCard(orderId: Int, card: SavedCardsRoutes.Card): OrdersRoutes.Order {
        val user = signIn()
        SavedCardsRoutes.cards += card
        val order = OrdersRoutes.addOrder(orderId, userId = user.userId, total = 46.0, status = "O")
        order.paymentMode = "CASH"
        order.checkoutPage = false
        openDetails(order)
        awaitUntil { compose.onAllNodes(hasText("Action")).fetchSemanticsNodes().isNotEmpty() && overlayGone() }
        compose.onNodeWithText("Action").performClick()
        awaitText("**** " + card.lastFourDigits)
        compose.onAllNodes(hasContentDescription("checkbox"))[1].performClick()
        awaitUntil { compose.onNodeWithText("Add new card").isNotDisplayed() }
        return order
    }

    /** Scrolls the details' list to the node with [text]. */
    private fun scrollTo(text: String) =
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    @Test
    fun aDeliveredOrdersInvoiceIsDownloadedAndOpened() = StartedApp.start(compose) {
        val user = signIn()
        openDetails(OrdersRoutes.addOrder(601, userId = user.userId, total = 46.0, status = "D"))
        awaitText("Restaurant 1", substring = true)
        scrollTo("Action")
        compose.onNodeWithText("Action").performClick()
        awaitRoute(InvoicePdfViewerDestination.route)
    }

    @Test
    fun aDeliveredOrderIsSavedAsFavourite() {
        restore = remoteFlagsOn("isReorderFromHistoryEnabled")
        StartedApp.start(compose) {
            val user = signIn()
            openDetails(OrdersRoutes.addOrder(602, userId = user.userId, total = 46.0, status = "D"))
            awaitText("Restaurant 1", substring = true)
            // The button shows once the order's favourite state has come back.
            awaitUntil { runCatching { scrollTo("Favourite button") }.isSuccess }
            compose.onNodeWithText("Favourite button").performClick()
            awaitText("Favourite card added message")
            assertEquals(setOf(602), OrdersRoutes.favourites[user.userId])
        }
    }

    @Test
    fun aTipIsAddedToAnOrderOnItsWay() {
        restore = remoteFlagsOn("isDriverTipsEnabled")
        StartedApp.start(compose) {
            val user = signIn()
            val order = OrdersRoutes.addOrder(603, userId = user.userId, total = 46.0, status = "O", tipIds = setOf(1, 2))
            order.paymentMode = "CASH"
            openDetails(order)
            awaitText("Restaurant 1", substring = true)
            scrollTo("SAR 10.0")
            compose.onNodeWithText("SAR 10.0").performClick()
            awaitUntil { order.tipId == 2 }
            awaitText("SAR 56.00", substring = true)
        }
    }

    @Test
    fun anUnpaidOrderIsPaidFromTheWallet() {
        restore = remoteFlagsOn("isPayWithWalletEnabled")
        StartedApp.start(compose) {
            val user = signIn()
            PayRoutes.balances["SAR"] = 50.0
            val order = OrdersRoutes.addOrder(608, userId = user.userId, total = 46.0, status = "O")
            order.paymentMode = "CASH"
            openDetails(order)
            // The wallet's row shows once its balance has come back.
            awaitUntil { runCatching { scrollTo("SAR 50.00") }.isSuccess }
            compose.onNode(isToggleable() and hasAnySibling(hasText("SAR 50.00", substring = true))).performClick()
            compose.onNodeWithText("Yes").performClick()
            // The status sheet reads success; the order shows nothing left to pay.
            awaitText("Payment success")
            awaitText("SAR 0.00", substring = true)
            awaitUntil { compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isEmpty() }
            assertTrue(order.paid)
            // The wallet's history lists the payment, also under its Payment tab, once that tab's answer is in.
            open(WalletSummaryScreenDestination, WalletSummaryScreenDestination.route)
            awaitUntil { overlayGone() && compose.onAllNodes(hasText("Order payment")).fetchSemanticsNodes().isNotEmpty() }
            val asked = BackendStub.requests.count { it.path.endsWith("/wallet/api/v1/Wallets") }
            compose.onNodeWithText("Payment").performClick()
            awaitUntil { BackendStub.answered("/wallet/api/v1/Wallets", asked + 1) && overlayGone() &&
                compose.onAllNodes(hasText("Order payment") and hasAnySibling(hasText("-46.00", substring = true))).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** Paid on the hosted page: back from its success address, the details stay (the page opens once) and show no Pay. */
    @Test
    fun anUnpaidOrderIsPaidByCardOnTheHostedPage() = StartedApp.start(compose) {
        val user = signIn()
        val order = OrdersRoutes.addOrder(609, userId = user.userId, total = 46.0, status = "O")
        order.paymentMode = "CASH"
        openDetails(order)
        awaitText("Pay")
        compose.onNodeWithText("Pay").performClick()
        awaitRoute(PaymentWebViewScreenDestination.route)
        awaitUntil { webView() != null }
        val page = webView()!!
        PayRoutes.markPaid(order.transactions.single())
        shadowOf(page).webViewClient.onPageStarted(page, "https://checkout.example/PaymentSuccess", null)
        awaitUntil { route() == OrderDetailsScreenDestination.route && BackendStub.answered("/m_getorderbyid-NC", 2) &&
            compose.onAllNodes(hasText("Total")).fetchSemanticsNodes().isNotEmpty() &&
            compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isEmpty() }
        assertEquals(OrderDetailsScreenDestination.route, route())
    }

    /**
     * With the new payment flow (remote flag new-payment-in-order): a saved card from the payment methods sheet, Pay, the
     * hosted page. A failed page leaves the order unpaid (Pay again); once the gateway reports it paid, it shows paid.
     */
    @Test
    fun anUnpaidOrderIsPaidWithASavedCardFromThePaymentMethodsSheet() {
        restore = remoteFlagsOn("isNewPaymentInOrderEnabled")
        StartedApp.start(compose) {
            val user = signIn()
            PayRoutes.savedCards += listOf("c1", "VISA", "4242", "12/28")
            val order = OrdersRoutes.addOrder(610, userId = user.userId, total = 46.0, status = "O")
            order.paymentMode = "CASH"
            openDetails(order)
            // The details' loading overlay takes every tap: each tap waits for it to be gone.
            awaitUntil { compose.onAllNodes(hasText("Change action")).fetchSemanticsNodes().isNotEmpty() && overlayGone() }
            compose.onNodeWithText("Change action").performClick()
            awaitText("**** 4242")
            compose.onNodeWithText("**** 4242").performClick()
            for ((answers, end) in listOf(1 to "paymenterror", 2 to "PaymentSuccess")) {
                // Pay, once the details have come back (after the failed page: unpaid) and the methods sheet is down.
                awaitUntil { BackendStub.answered("/m_getorderbyid-NC", answers) && overlayGone() &&
                    compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isNotEmpty() &&
                    runCatching { compose.onNodeWithText("Choose payment method").assertIsDisplayed() }.isFailure }
                compose.onNodeWithText("Pay").performClick()
                awaitRoute(PaymentWebViewScreenDestination.route)
                awaitUntil { webView() != null }
                val page = webView()!!
                if (end == "PaymentSuccess") PayRoutes.markPaid(order.transactions.last())
                shadowOf(page).webViewClient.onPageStarted(page, "https://checkout.example/$end", null)
            }
            // Shown paid: the method box reads the card the order was paid with, and there is no Pay.
            awaitUntil { route() == OrderDetailsScreenDestination.route && BackendStub.answered("/m_getorderbyid-NC", 3) &&
                compose.onAllNodes(hasText("Credit card")).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isEmpty() }
        }
    }

    /** Unpaid with no checkout page, paid with a saved mada card in the payment SDK: unarmed it stays unpaid; armed, the order
     *  opened again shows its card's mode. */
    @Test
    fun anUnpaidOrderIsPaidWithASavedMadaCardInTheSdk() = StartedApp.start(compose) {
        val order = openWithSavedCard(611, SavedCardsRoutes.Card(1, null, "4242", "12", "29", mada = true,
            cardNumber = "400555******4242", tokenName = "tok-1"))
        compose.onNodeWithText("Pay").performClick()
        awaitUntil { BackendStub.answered("/updatePaymentStatus", 1) }
        assertFalse(order.paid)
        FortSdk.answerNext(mapOf("fort_id" to "f-611", "status" to "14", "payment_option" to "MADA"))
        compose.onNodeWithText("Pay").performClick()
        awaitUntil { BackendStub.answered("/updatePaymentStatus", 2) }
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        openDetails(order)
        awaitText("Mada")
        assertTrue(compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isEmpty())
    }

    /** Unpaid with no checkout page, paid with a saved credit card after its confirm dialog: the gateway approves it. */
    @Test
    fun anUnpaidOrderIsPaidWithASavedCreditCard() = StartedApp.start(compose) {
        PayRoutes.approveCard(2)
        val order = openWithSavedCard(612, SavedCardsRoutes.Card(2, "VISA", "5555", "01", "30", mada = false))
        compose.onNodeWithText("Pay").performClick()
        awaitText("Yes")
        compose.onNodeWithText("Yes").performClick()
        // The status sheet reads success; the order, loaded again, reads paid by its card, with no Pay.
        awaitUntil { compose.onAllNodes(hasText("Payment success")).fetchSemanticsNodes().isNotEmpty() &&
            compose.onAllNodes(hasText("Credit card")).fetchSemanticsNodes().isNotEmpty() &&
            compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isEmpty() }
        assertTrue(order.paid)
    }

    /** A saved credit card that the gateway declines: the order stays unpaid and offers Pay again. */
    @Test
    fun aDeclinedSavedCreditCardLeavesTheOrderUnpaid() = StartedApp.start(compose) {
        val order = openWithSavedCard(613, SavedCardsRoutes.Card(2, "VISA", "5555", "01", "30", mada = false))
        compose.onNodeWithText("Pay").performClick()
        awaitText("Yes")
        compose.onNodeWithText("Yes").performClick()
        awaitUntil { BackendStub.answered("/createCreditCardMotoTransaction", 1) &&
            compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(order.paid)
    }

    /**
     * Unpaid with no checkout page, paid with Tamara (remote flag 25) on the gateway's page: back from it, the order stays
     * unpaid until the gateway reports its reference (the order's id) paid; opened again, it reads paid, not by credit card.
     */
    @Test
    fun anUnpaidOrderIsPaidWithTamaraOnceTheGatewayReportsIt() = withRemoteFlags(25) {
        StartedApp.start(compose) {
            val user = signIn()
            val order = OrdersRoutes.addOrder(614, userId = user.userId, total = 46.0, status = "O")
            order.paymentMode = "CASH"
            order.checkoutPage = false
            openDetails(order)
            awaitUntil { compose.onAllNodes(hasText("Action")).fetchSemanticsNodes().isNotEmpty() && overlayGone() }
            compose.onNodeWithText("Action").performClick()
            awaitText("Tamara payment")
            // Tamara comes right after cash.
            compose.onAllNodes(hasContentDescription("checkbox"))[1].performClick()
            awaitUntil { compose.onNodeWithText("Add new card").isNotDisplayed() }
            compose.onNodeWithText("Pay").performClick()
            awaitRoute(PaymentWebViewScreenDestination.route)
            awaitUntil { webView() != null }
            val page = webView()!!
            shadowOf(page).webViewClient.onPageStarted(page, "https://pay.example/PaymentSuccess", null)
            // Back, unpaid: its method box offers Action again.
            awaitUntil { route() == OrderDetailsScreenDestination.route && BackendStub.answered("/m_getorderbyid-NC", 2) && overlayGone() &&
                compose.onAllNodes(hasText("Action")).fetchSemanticsNodes().isNotEmpty() }
            PayRoutes.markPaid(order.orderId.toString())
            compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
            openDetails(order)
            awaitUntil { BackendStub.answered("/m_getorderbyid-NC", 3) && compose.onAllNodes(hasText("Total")).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasText("Action")).fetchSemanticsNodes().isEmpty() && compose.onAllNodes(hasText("Pay")).fetchSemanticsNodes().isEmpty() }
            compose.waitForIdle()
            assertTrue(compose.onAllNodes(hasText("Credit card")).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun aScheduledOrderIsCancelled() = StartedApp.start(compose) {
        val user = signIn()
        val order = OrdersRoutes.addOrder(604, userId = user.userId, total = 46.0, status = "A")
        order.scheduledAt = System.currentTimeMillis() / 1000 + 86_400
        openDetails(order)
        awaitText("Restaurant 1", substring = true)
        scrollTo("Primary outlined button")
        compose.onNodeWithText("Primary outlined button").performClick()
        awaitUntil { order.status == "C" }
        awaitUntil { compose.onAllNodes(hasText("Primary outlined button")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun missingItemsOfADeliveredOrderAreReported() = StartedApp.start(compose) {
        val user = signIn()
        val order = OrdersRoutes.addOrder(606, userId = user.userId, total = 20.0, status = "D")
        order.itemIds += listOf("11", "12")
        order.missingItemsOffered = true
        openDetails(order)
        awaitText("Restaurant 1", substring = true)
        scrollTo("String missing item button name")
        compose.onNodeWithText("String missing item button name").performClick()
        awaitRoute(MissingItemScreenDestination.route)
        awaitText("Item 12")
        compose.onNodeWithText("Submit button").performClick() // nothing chosen yet: nothing is sent
        assertTrue(BackendStub.requests.none { it.path == "/reportMissingItems" })
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(hasClickAction() and isEnabled() and !isToggleable() and hasAnySibling(hasText("0"))).onFirst().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Not in the bag")
        compose.mainClock.advanceTimeBy(600) // the submit button takes one tap in 500 ms
        compose.onNodeWithText("Submit button").performClick()
        awaitText("Confirm dialog confirm")
        compose.onNodeWithText("Confirm dialog confirm").performClick()
        awaitUntil { order.missingItems.isNotEmpty() }
        assertEquals(listOf("Not in the bag"), order.missingItems.map { it["comment"] })
    }

    /** A missing item's note typed a word at a time keeps its spaces. */
    @Test
    fun aMissingItemsNoteTypedWordByWordKeepsItsSpaces() = StartedApp.start(compose) {
        val user = signIn()
        val order = OrdersRoutes.addOrder(608, userId = user.userId, total = 20.0, status = "D")
        order.itemIds += listOf("11", "12")
        order.missingItemsOffered = true
        openDetails(order)
        awaitText("Restaurant 1", substring = true)
        scrollTo("String missing item button name")
        compose.onNodeWithText("String missing item button name").performClick()
        awaitRoute(MissingItemScreenDestination.route)
        awaitText("Item 12")
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Not ")
        compose.onNode(hasSetTextAction()).performTextInput("in the bag")
        compose.onNode(hasSetTextAction()).assertTextContains("Not in the bag")
    }

    @Test
    fun aDeliveredOrderIsReorderedIntoTheCart() = StartedApp.start(compose) {
        val user = signIn()
        MenuRoutes.branches += MenuRoutes.Branch(1, "Restaurant 1", 10, 24.7, 46.6, cuisines = listOf("Burgers"))
        FavouriteCartRoutes.addOrder(607, branchId = 10, restaurantId = 1,
            items = listOf(FavouriteCartRoutes.Item(11, "Burger", 20.0, 2, 5, "Large")))
        openDetails(OrdersRoutes.addOrder(607, userId = user.userId, total = 40.0, status = "D"))
        awaitText("Restaurant 1", substring = true)
        compose.onNodeWithText("Reorder").performClick()
        awaitRoute(CatalogCartItemsScreenDestination.route)
        awaitText("Burger")
    }

    @After
    fun resetFlags() {
        restore()
    }
}
