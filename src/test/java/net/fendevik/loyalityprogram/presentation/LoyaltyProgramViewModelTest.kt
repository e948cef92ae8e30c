/*
 * Checks LoyaltyProgramViewModel, built on a Retrofit LoyaltyApi, against 120 user points and
 * three PayRoutes offers. It covers which offers are applicable, how the cart's items narrow the
 * list, and what a click logs. setUp resets the backend before seeding, so each test sees only
 * these offers. awaitLoaded polls the state, since getOffers answers asynchronously.
 */
package net.fendevik.loyalityprogram.presentation

import android.os.Looper
import net.fendevik.application.BackendSetting
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.loyalityprogram.data.remote.LoyaltyApi
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersForItemsUseCase
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersUseCase
import net.fendevik.loyalityprogram.domain.usecase.MoreOfferClickTracker
import net.fendevik.loyalityprogram.presentation.state.LoyaltyOffersState
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class LoyaltyProgramViewModelTest {
    /**
     * Receives every logged event, so a test can require exactly one.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private lateinit var model: LoyaltyProgramViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(LoyaltyApi::class.java)
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) { events += event }
        }
        model = LoyaltyProgramViewModel(GetLoyaltyOffersUseCase(api), GetLoyaltyOffersForItemsUseCase(api), MoreOfferClickTracker(analytics))
        PayRoutes.userPoints = 120
        PayRoutes.offers += PayRoutes.Offer(1, "Free drink", 100)
        PayRoutes.offers += PayRoutes.Offer(2, "Free meal", 300)
        PayRoutes.offers += PayRoutes.Offer(3, "Burger combo", 50, setOf("burger"))
    }

    /**
     * Idles the main looper each round so posted updates land. It returns the first state that is
     * no longer loading and holds either offers or an error. After 10 s it fails, showing the last
     * state.
     */
    private fun awaitLoaded(): LoyaltyOffersState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.uiState.value
            if (!state.isLoading && (state.loyaltyOffers != null || state.error != null)) return state
            Thread.sleep(20)
        }
        error("not loaded: ${model.uiState.value}")
    }

    @Test
    fun offersAreListedWithThePointsTheyNeed() {
        model.getOffers(null)
        val state = awaitLoaded()
        assertEquals(120, state.userPoints)
        // Offers costing 100 and 50 fit within 120 points and 300 does not, so only "Free meal" is
        // false.
        assertEquals(listOf("Free drink" to true, "Free meal" to false, "Burger combo" to true),
            state.loyaltyOffers!!.map { it.title to it.isApplicable })

        model.onOfferClicked(2)
        // There is exactly one event, and its params map OfferID to the clicked id as a Long.
        assertEquals(mapOf("OfferID" to 2L), events.single().params)
    }

    @Test
    fun cartOffersFollowTheItemsSent() {
        model.getOffers(listOf("pizza"))
        // Only "pizza" is sent, so the offer bound to "burger" is left out.
        assertEquals(listOf("Free drink", "Free meal"), awaitLoaded().loyaltyOffers!!.map { it.title })

        model.getOffers(listOf("pizza", "burger"))
        shadowOf(Looper.getMainLooper()).idle()
        // Adding "burger" brings offer 3 back, after offers 1 and 2.
        assertEquals(listOf(1L, 2L, 3L), awaitLoaded().loyaltyOffers!!.map { it.offerId })
    }
}
