/*
 * Shows LoyaltyProgramScreen with a hand-built LoyaltyProgramViewModel over a Retrofit LoyaltyApi
 * and PayRoutes data. It waits for the offers to load, taps two of them and reads what the
 * navigator received. The analytics tracker ignores every call. The navigator records only results
 * passed to navigateBack(result, onlyIfResumed).
 */
package net.fendevik.loyalityprogram.presentation

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.fendevik.application.BackendSetting
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.loyalityprogram.data.remote.LoyaltyApi
import net.fendevik.loyalityprogram.domain.model.CartItemsArgs
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersForItemsUseCase
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersUseCase
import net.fendevik.loyalityprogram.domain.usecase.MoreOfferClickTracker
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.robolectric.Shadows.shadowOf

/** In the cart flow the screen hands the picked offer back, and only an offer the points cover. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyProgramScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun pickingACoveredOfferReturnsItToTheCart() {
        BackendStub.start()
        // Reset runs before seeding, since the route data is shared and the offers below are
        // appended with +=.
        BackendStub.reset()
        // With 120 points, "Free meal" at 300 is not covered and "Burger combo" at 50 is. "Burger
        // combo" is also bound to "burger", the one cart item the screen is given.
        PayRoutes.userPoints = 120
        PayRoutes.offers += PayRoutes.Offer(2, "Free meal", 300)
        PayRoutes.offers += PayRoutes.Offer(3, "Burger combo", 50, setOf("burger"))
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(LoyaltyApi::class.java)
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) {}
        }
        val model = LoyaltyProgramViewModel(GetLoyaltyOffersUseCase(api), GetLoyaltyOffersForItemsUseCase(api), MoreOfferClickTracker(analytics))
        val returned = mutableListOf<LoyaltyOffer>()
        // Only the result overload records anything. setResult and the plain navigateBack do
        // nothing, so a result sent through them would not show in returned.
        val navigator = object : ResultBackNavigator<LoyaltyOffer> {
            override fun navigateBack(result: LoyaltyOffer, onlyIfResumed: Boolean) { returned += result }
            override fun setResult(result: LoyaltyOffer) {}
            override fun navigateBack(onlyIfResumed: Boolean) {}
        }

        compose.setContent { LoyaltyProgramScreen(navigator, CartItemsArgs(listOf("burger")), model) }
        // Polls for up to 10 s until the offer list is set, idling the main looper on each check
        // so work posted there runs.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); model.uiState.value.loyaltyOffers != null }

        compose.onNodeWithText("Free meal").performClick()
        compose.onNodeWithText("Burger combo").performClick()
        compose.waitForIdle()
        // The uncovered offer was tapped first yet returned nothing, so offer 3 is the only
        // result.
        assertEquals(listOf(3L), returned.map { it.offerId })
    }
}
