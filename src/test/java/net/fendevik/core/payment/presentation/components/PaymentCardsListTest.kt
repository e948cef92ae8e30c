/*
 * Renders PaymentCardsList in Compose over a real payment view model. It checks that tapping a
 * saved card makes it the chosen method and runs the completion callback. The model comes from a
 * ViewModelProvider over a local ViewModelStore, with a factory that builds it from real use
 * cases, a MainApi served by BackendStub, and a DataStore. Methods are loaded and a first one
 * chosen before setContent, so the list shows loaded data. The wiring copies
 * PaymentMethodsBottomSheet.
 */
package net.fendevik.core.payment.presentation.components

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import java.io.File
import net.fendevik.application.BackendSetting
import net.fendevik.core.payment.domain.SamsungPayService
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.usecase.AddCardUseCase
import net.fendevik.core.payment.domain.usecase.DeleteCardUseCase
import net.fendevik.core.payment.domain.usecase.GetPaymentMethodsUseCase
import net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase
import net.fendevik.core.payment.domain.usecase.PayUseCase
import net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.util.DefaultDispatchersImpl
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PaymentCardsListTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * The store owns the view model, and clearing it in tearDown clears the model along with its
     * scope.
     */
    private val store = ViewModelStore()

    @After
    fun tearDown() {
        store.clear()
    }

    /**
     * Fails with "timed out" after 10 seconds, and idles the main looper on each pass so the
     * model's posted work runs.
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
    fun tappingASavedCardMakesItTheChosenMethod() {
        BackendStub.start()
        BackendStub.reset()
        PayRoutes.savedCards += listOf("41", "Visa", "4242", "12/30")
        PayRoutes.savedCards += listOf("42", "Mastercard", "5454", "01/29")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "cards-list-test.preferences_pb") }
        val noSamsungPay = object : PaymentSdkManager {
            override fun processPayment(o: String, a: Double, c: String, i: String, s: String, n: String, p: String) = error("not listed")
            override fun fetchPaymentStatus(orderId: String) = error("not listed")
        }
        // The factory ignores modelClass and always builds a PaymentViewModel. That is why the
        // cast is unchecked.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentViewModel(
                GetPaymentMethodsUseCase(api),
                PayUseCase(api, GetSelectedPaymentMethodUseCase(dataStore)),
                AddCardUseCase(api),
                DeleteCardUseCase(api),
                SetSelectedPaymentMethodUseCase(dataStore),
                GetSelectedPaymentMethodUseCase(dataStore),
                DefaultDispatchersImpl(),
                SamsungPayService(noSamsungPay),
            ) as T
        }
        // Indexing the provider creates the model through the factory the first time and keeps it
        // in the store.
        val model = ViewModelProvider(store, factory)[PaymentViewModel::class.java]
        model.loadPaymentMethods(Division.ORDER, selectFirst = true)
        // Waiting for the first choice ensures the methods list is filled before the screen is
        // composed.
        awaitUntil { model.selectedPaymentMethodStateFlow.value != null }
        var dismissed = false

        // Wired as PaymentMethodsBottomSheet wires it.
        compose.setContent {
            // The flows are read through value, not collected, so the list shows the state at
            // composition time. The assertions check the model rather than the screen.
            PaymentCardsList(
                model.paymentMethodsStateFlow.value.paymentMethodsList,
                model.selectedPaymentMethodStateFlow.value?.id
            ) { method ->
                model.setSelectedPaymentMethod(method, Division.ORDER) { dismissed = true }
            }
        }
        // The saved card ending in 5454 is shown as "**** 5454".
        compose.onNodeWithText("**** 5454").performClick()

        // The new choice is saved asynchronously, so the test polls until the chosen id becomes
        // "42".
        awaitUntil { model.selectedPaymentMethodStateFlow.value?.id == "42" }
        compose.waitForIdle()
        assertEquals("5454", model.selectedPaymentMethodStateFlow.value!!.last4)
        // dismissed is set only by the completion lambda passed to setSelectedPaymentMethod, so
        // this shows the callback ran.
        assertTrue(dismissed)
    }
}
