/*
 * Runs the loyalty redeem flow against BackendStub through use cases over MainApi. The steps run
 * in order: a redeem before any OTP is sent fails, sending an OTP succeeds, a wrong code fails,
 * the right code redeems 25, and reusing that code fails. GetUserWalletUseCase then reads the
 * wallet with a "Reason=3" filter and finds a balance of 25 with one 25.0 transaction. Each use
 * case returns a flow, and only the last emission, the final Outcome, is checked.
 */
package net.fendevik.wallet.loyalitypoints.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.GetUserWalletUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil
import net.fendevik.stubs.BackendStub
import net.fendevik.wallet.loyalitypoints.data.request.LoyalityRedeemPointRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class LoyaltyRedeemTest {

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
        // Resetting before each test keeps OTPs and balances from another test out of this one.
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
    }

    @Test
    fun pointsAreRedeemedIntoTheWalletOnlyWithTheOtpSentBefore() = runBlocking {
        val redeem = SendLoyalityRedeemPointsUsecase(api)
        val wallet = GetUserWalletUseCase(api, english)

        // The code "1234" fails here because no OTP has been sent yet, so a matching code alone is
        // not enough.
        assertTrue(redeem(LoyalityRedeemPointRequest("966500000001", "1234", "25")).last() is Outcome.Failure)

        // The same number, 966500000001, is used for the OTP and for every redeem.
        val sent = SendLoyalityOtpUsecase(api, english)("966500000001", 1).last()
        assertTrue((sent as Outcome.Success).data!!.isSuccessful)
        assertTrue(redeem(LoyalityRedeemPointRequest("966500000001", "9999", "25")).last() is Outcome.Failure)
        val done = redeem(LoyalityRedeemPointRequest("966500000001", "1234", "25")).last()
        assertEquals(25.0, (done as Outcome.Success).data!!.redeemedAmount, 0.0)
        // The same code fails a second time, so one OTP covers a single redeem.
        assertTrue(redeem(LoyalityRedeemPointRequest("966500000001", "1234", "25")).last() is Outcome.Failure)

        // The wallet query takes the base URL again plus the "Reason=3" filter, and the one
        // transaction it returns is the 25.0 redeem.
        val summary = (wallet(BackendSetting.url("https://portal-gateway.example/"), "Reason=3").last() as Outcome.Success).data
        assertEquals(25.0, summary.balance, 0.0)
        assertEquals(listOf(25.0), summary.transactions.map { it.amount })
    }
}
