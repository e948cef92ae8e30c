/*
 * Builds PaymentsViewModel on real use cases over AuthApiService and the BackendStub routes.
 * SavedCardsRoutes gets one Mada card and one VISA card before the model exists, because the test
 * never asks it to load and only waits for its list to fill. The deletion check first waits for
 * the backend list to shrink, then expects the model's list to have dropped the card as well.
 */
package net.fendevik.paymentmethods.v2.presentation

import android.os.Looper
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.paymentmethods.v2.domain.usecases.DeleteCreditCardUseCase
import net.fendevik.paymentmethods.v2.domain.usecases.MapCardToMadaCardUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.SavedCardsRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The payments screen lists the saved cards, credit cards first, and deletes one at the backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentsViewModelTest {

    /**
     * Same polling as elsewhere: idle the main looper, sleep 20 ms, and fail with "timed out"
     * after 10 seconds.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theSavedCardsAreListedAndADeletedCardLeavesTheListAndTheBackend() {
        BackendStub.start()
        BackendStub.reset()
        SavedCardsRoutes.cards += SavedCardsRoutes.Card(5, null, "4242", "12", "28", mada = true)
        SavedCardsRoutes.cards += SavedCardsRoutes.Card(6, "VISA", "1111", "01", "29", mada = false)
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
        val model = PaymentsViewModel(GetAllPaymentCardsUseCase(api), DeleteCreditCardUseCase(api), MapCardToMadaCardUseCase())

        awaitUntil { model.cardsStateFlow.value.allCards.isNotEmpty() }
        // Card 6 (VISA) is listed before card 5 (Mada), even though 5 was added first.
        assertEquals(listOf(6, 5), model.cardsStateFlow.value.allCards.map { it.id })

        // A card without a brand is a Mada card, deleted through the Mada endpoint.
        model.deleteCreditCard(5)
        // The wait is on the backend list. By then the model's list has to match it.
        awaitUntil { SavedCardsRoutes.cards.size == 1 }
        assertEquals(listOf(6), model.cardsStateFlow.value.allCards.map { it.id })
        assertEquals(6, SavedCardsRoutes.cards.single().id)
    }
}
