/*
 * Checks WalletRechargeViewModel and WalletOtpViewModel over their repositories, with answers from
 * BackendStub and PayRoutes. setUp starts and resets BackendStub and resolves baseUrl through
 * BackendSetting.url. Each call sends a path relative to baseUrl with a bearer header. Its result
 * is read from the view model's state flow with first(). Balances and pending OTPs in PayRoutes
 * show what the server has accepted.
 */
package fendevik.walletrecharge.presentation

import fendevik.walletrecharge.data.remote.dto.request.UpdatePaymentRequest
import fendevik.walletrecharge.data.remote.dto.request.WalletOtpRequest
import fendevik.walletrecharge.data.remote.dto.request.WalletRechargeRequest
import fendevik.walletrecharge.data.repository.WalletOtpRepositoryImp
import fendevik.walletrecharge.data.repository.WalletRechargeRepositoryImp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletRechargeViewModelTest {
    private lateinit var baseUrl: String
    /**
     * Passed unchanged on every call; one assertion checks that it reaches the server.
     */
    private val headers = mapOf("Authorization" to "Bearer token")

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Every call below uses this resolved address as its base.
        baseUrl = BackendSetting.url("https://portal-gateway.example/v2/")
    }

    /**
     * Only the card id and amount vary; the arguments are positional, so their order must match
     * WalletRechargeRequest.
     */
    private fun recharge(cardId: Int, amount: Double) = WalletRechargeRequest(false, cardId, amount, "SA", "SAR")

    /**
     * Only fortId varies; the other fields are positional and fixed for every update.
     */
    private fun update(fortId: String) = UpdatePaymentRequest(
        "50", "MADA", "{}", "user", "PURCHASE", "ref-1", fortId, true, "14", "SAR", "SA", "7"
    )

    @Test
    fun topUpCountsOnlyWhenTheServerConfirmsThePayment() = runBlocking {
        val model = WalletRechargeViewModel(WalletRechargeRepositoryImp())

        // A saved card that the gateway does not charge: the server answers unpaid.
        model.rechargeWallet(baseUrl, "auth/wallet/lannotix", headers, recharge(7, 100.0))
        // Before card 7 is approved, the server answers success false.
        assertFalse(model.rechargeStateFlow.first().data!!.success)
        PayRoutes.approveCard(7)
        model.rechargeWallet(baseUrl, "auth/wallet/lannotix", headers, recharge(7, 100.0))
        assertTrue(model.rechargeStateFlow.first().data!!.success)
        // One approved top-up of 100 gives a balance of 100.0 in SAR; the unpaid attempt added
        // nothing.
        assertEquals(100.0, PayRoutes.balances["SAR"])
        assertEquals("Bearer token", BackendStub.requests.last().header("Authorization"))

        // A card payment made in the SDK: the app's own "successful" flag does not count.
        model.updatePayment(baseUrl, "auth/wallet/mada-apple-pay", headers, update("fort-1"))
        // Before markPaid the server answers unpaid for fort-1.
        assertFalse(model.paymentStateFlow.first().data!!.success)
        PayRoutes.markPaid("fort-1")
        model.updatePayment(baseUrl, "auth/wallet/mada-apple-pay", headers, update("fort-1"))
        assertTrue(model.paymentStateFlow.first().data!!.success)
        // 100 from the top-up plus the "50" in the update request gives 150, credited once the
        // fort id is marked paid.
        assertEquals(150.0, PayRoutes.balances["SAR"])
    }

    @Test
    fun refusedRechargeShowsTheServersMessage() = runBlocking {
        val model = WalletRechargeViewModel(WalletRechargeRepositoryImp())
        // 0.5 is below the accepted amounts and 5000 within them, checked without calling the
        // server.
        assertFalse(model.isAmountValid(0.5))
        assertTrue(model.isAmountValid(5000.0))

        model.rechargeWallet(baseUrl, "auth/wallet/lannotix", headers, recharge(7, 9000.0))
        val state = model.rechargeStateFlow.first()
        assertNull(state.data)
        // A refused recharge leaves data null and copies the server's message into error.
        assertEquals("Amount out of range", state.error)
    }

    @Test
    fun otpIsSentThenResent() = runBlocking {
        val model = WalletOtpViewModel(WalletOtpRepositoryImp())
        val request = WalletOtpRequest("966500000001", "TRANSFER")

        model.resendWalletOtp(baseUrl, "user/resend-otp-v2", headers, request)
        // A resend before any send answers result false.
        assertFalse(model.resendOtpStateFlow.first().result!!.result)

        model.getWalletOtp(baseUrl, "user/send-otp", headers, request)
        val otp = model.otpStateFlow.first().otpResponse!!
        assertTrue(otp.otp)
        // The send answers with the OTP flag set and an expiration period of 5, and PayRoutes
        // keeps the number as pending.
        assertEquals(5, otp.otpExpirationPeriod)
        assertTrue("966500000001" in PayRoutes.pendingOtps)

        model.resendWalletOtp(baseUrl, "user/resend-otp-v2", headers, request)
        // After a send, the resend for the same number succeeds.
        assertTrue(model.resendOtpStateFlow.first().result!!.result)
    }
}
