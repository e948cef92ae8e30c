/*
 * Checks that PaymentCardsViewModel lists the user's saved cards from BackendStub between a cash
 * entry and a Qitaf entry, and that a card picked in one view model is read back by a second one.
 * Both models share one AuthApiService client and one DataStore file, which is what carries the
 * choice over.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.launch
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase
import net.fendevik.cart.payment.domain.usecase.GetCardUseCase
import net.fendevik.cart.payment.domain.usecase.SetCardUseCase
import net.fendevik.core.shareddata.remote.AuthApiService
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

/** The checkout's saved cards load between cash and Qitaf, and a picked card is kept for the next visit. */
@RunWith(RobolectricTestRunner::class)
class PaymentCardsViewModelTest {

    /**
     * The same polling loop as the other view model tests: idle the main looper, sleep 20 ms, and
     * fail with "timed out" after 10 seconds.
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
    fun theUsersCardsLoadAndThePickedCardIsRestoredByTheNextModel() {
        BackendStub.start()
        BackendStub.reset()
        // Card 5 has no brand name and is mada; card 6 is a VISA that is not, so
        // MapCardToMadaCardUseCase receives both kinds.
        SavedCardsRoutes.cards += SavedCardsRoutes.Card(5, null, "4242", "12", "28", mada = true)
        SavedCardsRoutes.cards += SavedCardsRoutes.Card(6, "VISA", "1111", "01", "29", mada = false)
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "cards-${System.nanoTime()}.preferences_pb") }
        // A local factory. Each call builds a fresh view model over the same api and store, which
        // models the next visit to checkout.
        fun model() = PaymentCardsViewModel(GetAllPaymentCardsUseCase(api), GetCardUseCase(store),
            MapCardToMadaCardUseCase(), SetCardUseCase(store))

        val first = model()
        first.getAllPaymentCards()
        awaitUntil { first.cardsState.value.allCards.isNotEmpty() }
        val cards = first.cardsState.value.allCards
        assertEquals("CASH", cards.first().brandName)
        assertEquals("QITAF", cards.last().brandName)
        // Cash and Qitaf are the entries with id 0, so filtering them out leaves the saved cards:
        // 6, then 5, the reverse of the order they were added.
        assertEquals(listOf(6, 5), cards.filter { it.id != 0 }.map { it.id })
        // With nothing saved in the store yet, the cash entry counts as selected.
        assertTrue(first.isCashCardSelected())

        val visa = cards.first { it.id == 6 }
        var saved = false
        // saved turns true only after setSelectedCard returns inside the coroutine, so the wait
        // covers the write to the store.
        first.viewModelScope.launch { first.setSelectedCard(visa); saved = true }
        awaitUntil { saved }
        assertEquals(visa, first.getSelectedCardState().value)

        val next = model()
        next.getAllPaymentCards()
        awaitUntil { next.cardsState.value.allCards.isNotEmpty() }
        // getSelectedCard runs in a coroutine and fills getSelectedCardState from the shared
        // store. The equality check compares against the card exactly as the first model listed
        // it.
        next.viewModelScope.launch { next.getSelectedCard() }
        awaitUntil { next.getSelectedCardState().value != null }
        assertEquals(visa, next.getSelectedCardState().value)
    }
}
