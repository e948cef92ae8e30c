package net.fendevik.prime.domain.usecases

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PrimeUseCasesTest {
    private lateinit var api: PrimeApi

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(PrimeApi::class.java)
    }

    private fun <T> last(outcomes: List<Outcome<T>>): Outcome<T> = outcomes.also { assertEquals(Outcome.Empty, it.first()) }.last()

    @Test
    fun subscribingGivesThePaymentPageAndCountsOnlyOncePaid() = runBlocking {
        val page = last(SubscribeUseCase(api).subscribe("2").toList()) as Outcome.Success
        assertTrue(page.data.startsWith("https://pay.example/checkout/"))
        assertEquals("NEW", BackendStub.requests.last { it.path == "/subscribe" }.json().asJsonObject["subscriptionMode"].asString)
        assertFalse(api.getActiveSubscriptionStatus("7").body()!!.toDomain().isSubscribed)

        PayRoutes.markPaid(page.data.substringAfterLast('/'))
        assertTrue(api.getActiveSubscriptionStatus("7").body()!!.toDomain().isSubscribed)

        // An unknown plan is refused by the server.
        assertTrue(last(SubscribeUseCase(api).subscribe("9").toList()) is Outcome.Failure)
    }

    @Test
    fun benefitsWithPartnersCarryTheirLogosAndVouchersRedeemOnce() = runBlocking {
        val benefits = (last(GetPlanBenefitsUseCase(api)(1).toList()) as Outcome.Success).data
        assertEquals(listOf(3, 0), benefits.map { it.partnersCount })
        assertEquals(3, benefits[0].partners.size)
        assertTrue(benefits[1].partners.isEmpty())

        PayRoutes.primeVouchers += "WELCOME"
        val first = (last(RedeemPrimeVoucherUseCase(api).redeem("WELCOME").toList()) as Outcome.Success).data
        val again = (last(RedeemPrimeVoucherUseCase(api).redeem("WELCOME").toList()) as Outcome.Success).data
        assertTrue(first.isRedeemed)
        assertFalse(again.isRedeemed)
    }
}
