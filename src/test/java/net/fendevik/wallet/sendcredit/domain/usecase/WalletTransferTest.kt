/*
 * Calls WalletTransferUseCase.transfer against BackendStub with a SAR balance of 50 set in
 * PayRoutes. A transfer of 80 fails with the server's message and leaves the balance at 50. A
 * transfer of 30 succeeds, leaves 20, and shows up as a request to the wallet transfer path. Only
 * the last Outcome of each flow is checked.
 */
package net.fendevik.wallet.sendcredit.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import net.fendevik.wallet.sendcredit.data.request.WalletTransferRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class WalletTransferTest {

    private lateinit var api: MainApi
    private val english = object : LocaleUtil {
        override fun isArabic() = false
        override fun toggleLanguage() = Unit
        override fun setLanguage(language: String) = Unit
        override fun getLanguageCode() = "en"
        override fun getCurrentLanguage() = "en"
    }

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
    }

    /**
     * Only the amount varies between requests. Country, currency, message, name and recipient
     * number stay fixed.
     */
    private fun request(amount: Double) = WalletTransferRequest(amount, "SA", "SAR", "Lunch", "Sara", "966500000002")

    @Test
    fun creditIsSentOnlyFromTheBalanceTheWalletHolds() = runBlocking {
        val transfer = WalletTransferUseCase(api, english)
        // The balance is set after the reset in setUp, so each test starts from exactly 50.
        PayRoutes.balances["SAR"] = 50.0

        val refused = transfer.transfer(request(80.0)).last()
        // The server's refusal text reaches the caller as the error message of Outcome.Failure.
        assertEquals("Insufficient wallet balance", (refused as Outcome.Failure).error.message)
        assertEquals(50.0, PayRoutes.balances["SAR"]!!, 0.0)

        val sent = transfer.transfer(request(30.0)).last()
        assertEquals(true, (sent as Outcome.Success).data.status)
        // 50 minus 30 leaves 20. The refused 80 took nothing.
        assertEquals(20.0, PayRoutes.balances["SAR"]!!, 0.0)
        assertTrue(BackendStub.requests.any { it.path == "/account-transaction/api/wallet/transfer" })
    }
}
