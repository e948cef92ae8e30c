package net.fendevik.jobs

import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.lannotix.fortpaymentsdk.FortSdk
import net.fendevik.destinations.AddCreditScreenDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2
import net.fendevik.stubs.SavedCardsRoutes
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import net.fendevik.core.util.AndroidLanguageManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.performTextReplacement
import net.fendevik.destinations.LoyalityOtpScreenDestination
import net.fendevik.destinations.QitafOtpScreenDestination
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import net.fendevik.application.StartedApp
import net.fendevik.destinations.SendCreditScreenDestination
import net.fendevik.destinations.SelectContactScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.destinations.WalletOtpDestination
import net.fendevik.destinations.WalletSummaryScreenDestination
import org.junit.After
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.CoreRoutes
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the wallet (jobs-orders 26-30, 45), each from the app's start, signed in. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest : SignedInJobs() {

    /** Puts back what a test changed: the flag server's variants it turned on, the app's language. */
    private var restore = {}

    @After
    fun flagsBack() = restore()

    @Test
    fun theWalletSummaryShowsTheBalanceAndEachTabItsTransactions() = StartedApp.start(compose) {
        signIn()
        PayRoutes.credit("SAR", 100.0, reason = 1)
        PayRoutes.credit("SAR", -30.0, reason = 11, displayName = "966500000002")
        open(WalletSummaryScreenDestination, WalletSummaryScreenDestination.route)
        compose.awaitText("70.00")
        compose.awaitText("100")
        // Each row reads its reason.
        compose.awaitText("Wallet top-up")
        // Both rows are made today, and the top-up's is valid for a year.
        compose.awaitText("Today")
        compose.await("the top-up valid for a year") {
            compose.onAllNodesWithText("Valid for ${java.time.LocalDate.now().plusYears(1)}T", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The flag server's transfer flag is off: no Transfer / Add credit row.
        assertTrue(compose.onAllNodesWithText("Add credit").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Refund").performClick()
        compose.await("the refund tab asked for") { BackendStub.requests.last { it.path == "/wallet/api/v1/Wallets" }.query["Reason"] != null }
    }

    /**
     * Balances good at one restaurant only, with the app in Arabic: side menu ->
     * Wallet lists them, counted in the balance; the details sheet's amounts are in cents.
     */
    @Test
    fun theWalletShowsItsRestaurantBalances() {
        val language = AndroidLanguageManager(RuntimeEnvironment.getApplication())
        language.setLanguage("ar")
        restore = { language.setLanguage("en") }
        PayRoutes.credit("SAR", 37.60)
        PayRoutes.credit("SAR", 83.45)
        PayRoutes.restaurantBalances += PayRoutes.RestaurantBalance("17", "Burger Hub", "برجر هب", 25.5,
            java.time.LocalDateTime.of(2099, 12, 31, 23, 59, 59), "https://img.example/r17.png")
        StartedApp.start(compose) {
            signIn()
            compose.onNodeWithText("More").performClick()
            awaitRoute(SideMenuScreenDestination.route)
            compose.onNodeWithText("Wallet").performScrollTo().performClick()
            awaitRoute(WalletSummaryScreenDestination.route)
            compose.awaitText("برجر هب")
            // On its card, and as the restricted amount of the balance's details sheet (riyals, in Arabic ر.س.).
            compose.await("the amount twice") { compose.onAllNodesWithText("25.5 ر.س.", substring = true).fetchSemanticsNodes().size == 2 }
            compose.awaitText("121.05 ر.س.")
            compose.awaitText("146.55")
        }
    }

    /** A restaurant balance whose expiry passed three days ago shows no days left, not three. */
    @Test
    fun anExpiredRestaurantBalanceShowsNoDaysLeft() = StartedApp.start(compose) {
        signIn()
        PayRoutes.restaurantBalances += PayRoutes.RestaurantBalance("18", "Pizza Spot", "بيتزا سبوت", 10.0,
            java.time.LocalDateTime.now().minusDays(3), "https://img.example/r18.png")
        open(WalletSummaryScreenDestination, WalletSummaryScreenDestination.route)
        compose.awaitText("Pizza Spot")
        compose.awaitText("0 Remaining days suffix")
    }

    @Test
    fun theWalletSummarysTransferRowOpensSendCredit() {
        restore = remoteFlagsOn("isNewTransferWalletEnabled")
        StartedApp.start(compose) {
            signIn()
            PayRoutes.credit("SAR", 100.0)
            open(WalletSummaryScreenDestination, WalletSummaryScreenDestination.route)
            compose.awaitText("100")
            compose.click("Transfer")
            awaitRoute(SelectContactScreenDestination.route)
        }
    }

    @Test
    fun creditIsSentToATypedNumberWithTheCodeTextedToTheSender() {
        restore = remoteFlagsOn("isTransferWalletOtpEnabled")
        StartedApp.start(compose) {
            signIn()
            PayRoutes.credit("SAR", 100.0)
            open(SendCreditScreenDestination(balance = "100.0", currency = "SAR", transferableBalance = "100.0"),
                SendCreditScreenDestination.route)
            compose.field(0).performTextInput("20")
            compose.field(1).performTextInput("500000002")
            compose.onAllNodesWithText("Send credit").onLast().performClick()
            awaitRoute(WalletOtpDestination.route)
            compose.field(0).performTextInput(PayRoutes.pendingOtps.values.single())
            compose.click("Confirm")
            compose.await("the credit sent") { PayRoutes.balances["SAR"] == 80.0 }
            assertEquals("966500000002", BackendStub.requests.last { it.path == "/transferCredit" }.json().asJsonObject["toMobileNumber"].asString)
        }
    }

    /** From the wallet summary's Add credit, which the flag server's transfer flag shows. */
    @Test
    fun theWalletIsToppedUpWithASavedCard() {
        restore = remoteFlagsOn("isNewTransferWalletEnabled")
        StartedApp.start(compose) {
            signIn()
            SavedCardsRoutes.cards += SavedCardsRoutes.Card(7, "VISA", "1111", "12", "30", mada = false)
            SavedCardsRoutes.cards += SavedCardsRoutes.Card(8, "MADA", "2222", "11", "29", mada = true)
            PayRoutes.approveCard(8)
            open(WalletSummaryScreenDestination, WalletSummaryScreenDestination.route)
            compose.click("Add credit")
            awaitRoute(AddCreditScreenDestination.route)
            compose.click("Action")
            compose.awaitText("**** 1111")
            compose.awaitText("**** 2222")
            compose.onAllNodesWithContentDescription("checkbox")[1].performClick()
            compose.awaitCardsSheetClosed()
            compose.field(0).performTextInput("50")
            compose.click("Pay button")
            compose.await("the wallet topped up") { PayRoutes.balances["SAR"] == 50.0 }
            assertEquals(8, BackendStub.requests.last { it.path == "/v2/auth/wallet/lannotix" }.json().asJsonObject["userCreditCardId"].asInt)
        }
    }

    /**
     * Side menu, Wallet, Add credit (remote flag 14, new-transfer-wallet): a saved card from the payment methods
     * sheet, Pay: the hosted page; once the gateway reports it paid, the wallet shows the raised balance.
     */
    @Test
    fun theWalletIsToppedUpThroughThePaymentMethodsSheetOnTheHostedPage() {
        restore = remoteFlagsOn("isFeature14Enabled", "isNewTransferWalletEnabled")
        StartedApp.start(compose) {
            signIn()
            PayRoutes.savedCards += listOf("c1", "VISA", "4242", "12/28")
            compose.onNodeWithText("More").performClick()
            awaitRoute(SideMenuScreenDestination.route)
            compose.onNodeWithText("Wallet").performScrollTo().performClick()
            awaitRoute(WalletSummaryScreenDestination.route)
            // Coming from the side menu, the page may still move under a tap (which is then lost): tap until it opens.
            compose.await("Add credit opened") {
                if (route() != AddCreditScreenDestination.route) runCatching { compose.onNodeWithText("Add credit").performClick() }
                shadowOf(Looper.getMainLooper()).idle(); route() == AddCreditScreenDestination.route
            }
            compose.waitForIdle()
            compose.click("Change action")
            compose.click("**** 4242")
            compose.await("the methods sheet closed") {
                runCatching { compose.onAllNodesWithText("Choose payment method").onFirst().assertIsDisplayed() }.isFailure
            }
            compose.field(0).performTextInput("50")
            compose.click("Pay button")
            awaitRoute(PaymentWebViewScreenDestination.route)
            PayRoutes.markPaid(BackendStub.requests.last { it.path == "/payment-middleware/api/pay" }.json().asJsonObject["reference"].asString)
            val page = webView()!!
            shadowOf(page).webViewClient.onPageStarted(page, "https://pay.example/PaymentSuccess", null)
            // The top-up's status sheet, once played, takes the user back to the side menu.
            awaitRoute(SideMenuScreenDestination.route)
            compose.onNodeWithText("Wallet").performScrollTo().performClick()
            awaitRoute(WalletSummaryScreenDestination.route)
            compose.awaitText("50.00")
        }
    }

    @Test
    fun theWalletIsToppedUpWithANewCardThatTheSdkSaves() = StartedApp.start(compose) {
        signIn()
        open(AddCreditScreenDestination.createRoute("SAR"), AddCreditScreenDestination.route)
        compose.click("Action")
        compose.click("Add new card")
        // The add-card activity the screen started, run with the gateway's form answered as tokenized.
        val started = shadowOf(activity).nextStartedActivityForResult
        FortSdk.answerNext(mapOf("card_number" to "400555******0001", "expiry_date" to "2712", "card_holder_name" to "Sara",
            "token_name" to "tok-1", "payment_option" to "VISA", "fort_id" to "f-1"))
        val addCard = Robolectric.buildActivity(AddNewCreditCardActivityV2::class.java, started.intent).setup().get()
        compose.await("the card saved") { shadowOf(Looper.getMainLooper()).idle(); addCard.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(addCard).resultCode, shadowOf(addCard).resultIntent)
        PayRoutes.approveCard(SavedCardsRoutes.cards.single().id)
        compose.click("Action")
        compose.awaitText("**** 0001")
        compose.onAllNodesWithContentDescription("checkbox")[0].performClick()
        compose.awaitCardsSheetClosed()
        compose.field(0).performTextInput("75")
        compose.click("Pay button")
        compose.await("the wallet topped up") { PayRoutes.balances["SAR"] == 75.0 }
    }

    /** A card added on the hosted page from the payment methods sheet (remote flag 14, add-card): told, and listed. */
    @Test
    fun aCardAddedFromThePaymentMethodsSheetIsToldAndListed() {
        restore = remoteFlagsOn("isFeature14Enabled", "isAddCardEnabled")
        StartedApp.start(compose) {
            signIn()
            open(AddCreditScreenDestination.createRoute("SAR"), AddCreditScreenDestination.route)
            compose.click("Change action")
            compose.await("the methods' answer") { BackendStub.answered("/payment-methods", 1) }
            compose.click("Add new card")
            awaitRoute(PaymentWebViewScreenDestination.route)
            val page = webView()!!
            // The hosted page saves the card and goes to its success address.
            PayRoutes.savedCards += listOf("c1", "VISA", "5555", "03/30")
            shadowOf(page).webViewClient.onPageStarted(page, CoreRoutes.SAVE_CARD_PAGE + "/PaymentSuccess", null)
            compose.await("the card told") { ShadowToast.getTextOfLatestToast() == "Payment result title\nPayment success message" }
            compose.awaitText("**** 5555")
        }
    }

    @Test
    fun loyaltyPointsAreRedeemedIntoTheWalletWithTheTextedCodeAfterAWrongOne() = withRemoteFlags(14, 21) {
        StartedApp.start(compose) {
            signIn()
            PayRoutes.qitafOffered = true
            open(AddCreditScreenDestination.createRoute("SAR"), AddCreditScreenDestination.route)
            compose.click("Gift card tab")
            compose.click("Qitaf")
            compose.field(0).performTextReplacement("501234567")
            compose.click("Continue large")
            awaitRoute(LoyalityOtpScreenDestination.route)
            compose.field(0).performTextInput("9999")
            compose.field(1).performTextReplacement("25")
            compose.click("Confirm")
            // The refusal is in once the loading overlay, which takes every tap, is gone.
            compose.await("the wrong code refused") {
                BackendStub.requests.any { it.path == "/account-transaction/api/wallet/loyality-points/redeem" } &&
                    compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
            }
            assertEquals(null, PayRoutes.balances["SAR"])
            compose.field(0).performTextReplacement(PayRoutes.pendingOtps.values.single())
            compose.mainClock.advanceTimeBy(1_000) // (the button takes no second tap within half a second)
            compose.click("Confirm")
            compose.await("the points redeemed " + BackendStub.requests.filter { it.path.contains("loyal") }.map { it.path + it.body } + PayRoutes.balances) { PayRoutes.balances["SAR"] == 25.0 }
        }
    }

    /** A loyalty program whose codes have six digits: the whole code typed confirms. */
    @Test
    fun loyaltyPointsAreRedeemedWithASixDigitCode() = withRemoteFlags(14, 21) {
        StartedApp.start(compose) {
            signIn()
            PayRoutes.qitafOffered = true
            PayRoutes.qitafDigits = 6
            open(AddCreditScreenDestination.createRoute("SAR"), AddCreditScreenDestination.route)
            compose.click("Gift card tab")
            compose.click("Qitaf")
            compose.field(0).performTextReplacement("501234567")
            compose.click("Continue large")
            awaitRoute(LoyalityOtpScreenDestination.route)
            compose.await("the code sent") { PayRoutes.pendingOtps.isNotEmpty() }
            compose.field(0).performTextInput(PayRoutes.pendingOtps.values.single())
            compose.field(1).performTextReplacement("25")
            compose.click("Confirm")
            compose.await("the points redeemed") { PayRoutes.balances["SAR"] == 25.0 }
        }
    }

    /**
     * Nothing in the app opens the Qitaf screen, so the test does. Its countdown runs on the test's clock, by hand:
     * a code is asked for once the countdown has run out.
     */
    @Test
    fun qitafPointsAreRedeemedIntoTheWalletWithTheCodeAskedForAfterAWrongOne() = StartedApp.start(compose) {
        signIn()
        open(QitafOtpScreenDestination("SAR"), QitafOtpScreenDestination.route)
        compose.mainClock.autoAdvance = false
        fun tick(what: String, check: () -> Boolean) = compose.await(what) {
            compose.mainClock.advanceTimeBy(1_000); shadowOf(Looper.getMainLooper()).idle(); check()
        }
        tick("the countdown run out") { compose.shown("00:00") }
        compose.onNodeWithText("Resend").performClick()
        tick("a code sent") { ShadowToast.getTextOfLatestToast() == "Resend done" }
        // (The screen's fields show on the frames after the answer: the clock is run by hand.)
        tick("the code and amount fields") { runCatching { compose.field(1) }.isSuccess }
        compose.field(0).performTextInput("9999")
        compose.field(1).performTextInput("25")
        compose.onNodeWithText("Confirm").performClick()
        tick("the wrong code refused") { ShadowToast.getTextOfLatestToast().orEmpty().endsWith("Amex issue hyperpay") }
        assertEquals(null, PayRoutes.balances["SAR"])
        compose.field(0).performTextReplacement("4321")
        compose.onNodeWithText("Confirm").performClick()
        tick("the points redeemed") { PayRoutes.balances["SAR"] == 25.0 }
        tick("the top-up told") { compose.shown("Wallet recharge done 25") }
    }
}
