/*
 * Calls the Prime use cases directly over a PrimeApi built on the BackendStub routes, collecting
 * each flow to a list and judging its final Outcome. Subscribing is checked against the backend's
 * subscription status before and after PayRoutes marks the page paid. Benefits and voucher
 * redemption are read from seeded data. The expiry alert is driven by writing a JWT into a
 * SessionV2 and reading one value from ShowPrimeExpiryAlertUseCase, with a DataStore file made for
 * this test holding the hide flag.
 */
package net.fendevik.prime.domain.usecases

import android.util.Base64
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /**
     * Every use-case flow here must start with Outcome.Empty. The helper asserts that, then
     * returns the final outcome.
     */
    private fun <T> last(outcomes: List<Outcome<T>>): Outcome<T> = outcomes.also { assertEquals(Outcome.Empty, it.first()) }.last()

    @Test
    fun subscribingGivesThePaymentPageAndCountsOnlyOncePaid() = runBlocking {
        // Subscribing to plan 2 gives a payment page URL, and the request is sent with
        // subscriptionMode NEW.
        val page = last(SubscribeUseCase(api).subscribe("2").toList()) as Outcome.Success
        assertTrue(page.data.startsWith("https://pay.example/checkout/"))
        assertEquals("NEW", BackendStub.requests.last { it.path == "/subscribe" }.json().asJsonObject["subscriptionMode"].asString)
        assertFalse(api.getActiveSubscriptionStatus("7").body()!!.toDomain().isSubscribed)

        // The last path segment of the page URL identifies the payment to mark paid. Only after
        // that does the status call report subscribed.
        PayRoutes.markPaid(page.data.substringAfterLast('/'))
        assertTrue(api.getActiveSubscriptionStatus("7").body()!!.toDomain().isSubscribed)

        // An unknown plan is refused by the server.
        assertTrue(last(SubscribeUseCase(api).subscribe("9").toList()) is Outcome.Failure)
    }

    @Test
    fun benefitsWithPartnersCarryTheirLogosAndVouchersRedeemOnce() = runBlocking {
        // Plan 1's benefits: the first reports 24 partners but carries 10 of them, and the second
        // reports none and carries an empty list.
        val benefits = (last(GetPlanBenefitsUseCase(api)(1).toList()) as Outcome.Success).data
        assertEquals(listOf(24, 0), benefits.map { it.partnersCount })
        assertEquals(10, benefits[0].partners.size)
        assertTrue(benefits[1].partners.isEmpty())

        // The voucher is seeded with 1. The first redeem succeeds, and the second gets a success
        // outcome whose isRedeemed is false.
        PayRoutes.primeVouchers["WELCOME"] = 1
        val first = (last(RedeemPrimeVoucherUseCase(api).redeem("WELCOME").toList()) as Outcome.Success).data
        val again = (last(RedeemPrimeVoucherUseCase(api).redeem("WELCOME").toList()) as Outcome.Success).data
        assertTrue(first.isRedeemed)
        assertFalse(again.isRedeemed)
    }

    @Test
    fun theExpiryAlertShowsWhenAPrimeTokenHasFiveDaysOrFewerLeftUntilHidden() = runBlocking {
        // The alert needs a Prime user. The hide flag lives in a DataStore file made for this
        // test, so its state starts fresh each time.
        val session = SessionV2()
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = true))
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) {}
        }
        val dataStore = PreferenceDataStoreFactory.create {
            File(RuntimeEnvironment.getApplication().filesDir, "prime-${System.nanoTime()}.preferences_pb")
        }
        val alert = ShowPrimeExpiryAlertUseCase(session, GetHidePrimeExpiryAlertUseCase(dataStore), PrimeStatusTracker(analytics, session))
        // The token carries the expiry as the server writes it: date-time, offset, then the zone in brackets.
        suspend fun expiringIn(days: Long): Boolean {
            // Truncating to whole seconds keeps fractions of a second out of the written date.
            val expiry = ZonedDateTime.now(ZoneId.of("Asia/Riyadh")).plusDays(days).truncatedTo(ChronoUnit.SECONDS)
            // NO_WRAP keeps the encoded payload on one line inside the three-part token.
            val payload = Base64.encodeToString("""{"primeExpiryDate":"$expiry"}""".toByteArray(), Base64.NO_WRAP)
            session.saveJwtToken(JwtTokenData("h.$payload.s", 3_600_000, "Bearer", Instant.now().epochSecond, null))
            // The synchronous cache read is done so that the new token is in place before observe
            // reads it.
            session.getCachedJwtTokenSynced()
            // single requires the alert flow to emit exactly one value, and throws otherwise.
            return alert.observe().single()
        }
        // 3 days left shows the alert, 10 days does not, and a date already past does not either.
        assertTrue(expiringIn(3))
        assertFalse(expiringIn(10))
        // An expired Prime is no Prime user.
        assertFalse(expiringIn(-1))
        // Once hidden, the alert stays off even for a token with 3 days left.
        SetHidePrimeExpiryAlertUseCase(dataStore).setHidden()
        assertFalse(expiringIn(3))
    }
}
