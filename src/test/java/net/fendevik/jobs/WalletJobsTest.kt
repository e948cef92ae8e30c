package net.fendevik.jobs

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import net.fendevik.application.StartedApp
import net.fendevik.destinations.SendCreditScreenDestination
import net.fendevik.destinations.WalletOtpDestination
import net.fendevik.destinations.WalletSummaryScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the wallet (jobs-orders 26, 30), each from the app's start, signed in. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        deviceHasAnId()
    }

    @After
    fun tearDown() = signOut()

    @Test
    fun theWalletSummaryShowsTheBalanceAndEachTabItsTransactions() = StartedApp.start(compose) {
        signIn()
        PayRoutes.credit("SAR", 100.0, reason = 1)
        PayRoutes.credit("SAR", -30.0, reason = 11, displayName = "966500000002")
        open(WalletSummaryScreenDestination, WalletSummaryScreenDestination.route)
        compose.awaitText("70.00")
        compose.awaitText("100")
        compose.onNodeWithText("Refund").performClick()
        compose.await("the refund tab asked for") { BackendStub.requests.last { it.path == "/wallet/api/v1/Wallets" }.query["Reason"] != null }
    }

    @Test
    fun creditIsSentToATypedNumberWithTheCodeTextedToTheSender() {
        FeatureFlags.isWalletOtpEnabled = true
        try {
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
        } finally {
            FeatureFlags.isWalletOtpEnabled = false
        }
    }
}
