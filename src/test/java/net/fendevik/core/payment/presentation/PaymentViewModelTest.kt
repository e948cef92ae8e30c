/*
 * Tests the payment view model with real use cases against BackendStub. The model gets a Retrofit
 * MainApi pointed at the stub, a preferences DataStore that keeps the chosen method, and a
 * SamsungPayService wrapping a given PaymentSdkManager. Each test resets the stub and seeds saved
 * cards into PayRoutes, then loads methods and polls the model's state flows. The tests cover
 * listing and choosing a method, leaving SamsungPayService's method out on this device, and
 * PayUseCase refusing to pay when no method is chosen.
 */
package net.fendevik.core.payment.presentation

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.payment.domain.SamsungPayService
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.payment.domain.usecase.AddCardUseCase
import net.fendevik.core.payment.domain.usecase.DeleteCardUseCase
import net.fendevik.core.payment.domain.usecase.GetPaymentMethodsUseCase
import net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase
import net.fendevik.core.payment.domain.usecase.PayUseCase
import net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.util.DefaultDispatchersImpl
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    /**
     * Fails with "timed out" after 10 seconds and drains the main looper on each pass, because the
     * model posts its results there.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Each test passes its own file name, which keeps one test's stored choice out of another's.
     */
    private fun paymentViewModel(dataStoreName: String, paymentManager: PaymentSdkManager): PaymentViewModel {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, dataStoreName) }
        return PaymentViewModel(
            GetPaymentMethodsUseCase(api),
            PayUseCase(api, GetSelectedPaymentMethodUseCase(dataStore)),
            AddCardUseCase(api),
            DeleteCardUseCase(api),
            SetSelectedPaymentMethodUseCase(dataStore),
            GetSelectedPaymentMethodUseCase(dataStore),
            DefaultDispatchersImpl(),
            SamsungPayService(paymentManager),
        )
    }

    @Test
    fun listsTheSavedCardsAndKeepsTheOneChosen() {
        BackendStub.start()
        BackendStub.reset()
        // The id comes first and the last four digits third. Entry "42" with digits "5454" is the
        // one chosen later.
        PayRoutes.savedCards += listOf("41", "Visa", "4242", "12/30")
        PayRoutes.savedCards += listOf("42", "Mastercard", "5454", "01/29")
        // No Samsung Pay method is listed, so the SDK is never asked.
        val noSamsungPay = object : PaymentSdkManager {
            override fun processPayment(o: String, a: Double, c: String, i: String, s: String, n: String, p: String) = error("not listed")
            override fun fetchPaymentStatus(orderId: String) = error("not listed")
        }
        val model = paymentViewModel("payment-test.preferences_pb", noSamsungPay)

        // With selectFirst the model also picks the first listed method, and the test waits for
        // that pick.
        model.loadPaymentMethods(Division.ORDER, selectFirst = true)
        awaitUntil { model.selectedPaymentMethodStateFlow.value != null }
        val methods = model.paymentMethodsStateFlow.value.paymentMethodsList.map { it as PaymentMethod }
        // CASH is listed ahead of the two seeded cards, and the cards keep their seeded order.
        assertEquals(listOf("CASH", "VISA", "MASTERCARD"), methods.map { it.name })
        assertEquals(listOf("4242", "5454"), methods.mapNotNull { it.card?.last4 })
        // Cash on delivery comes first, so it is the first choice.
        assertEquals("cod", model.selectedPaymentMethodStateFlow.value!!.id)

        // methods[2] is the Mastercard with id "42". The choice is stored asynchronously, so the
        // test polls until the selected id changes.
        model.setSelectedPaymentMethod(methods[2], Division.ORDER) {}
        awaitUntil { model.selectedPaymentMethodStateFlow.value?.id == "42" }
        assertEquals("5454", model.selectedPaymentMethodStateFlow.value!!.last4)
        // A card is now chosen, so isNonCashSelected is true.
        assertTrue(model.isNonCashSelected())
    }

    @Test
    fun samsungPayIsLeftOutWhereTheDeviceCannotPayWithIt() {
        BackendStub.start()
        BackendStub.reset()
        PayRoutes.savedCards += listOf("41", "Visa", "4242", "12/30")
        // A service id is set, yet the expected list below has no entry for it.
        PayRoutes.samsungPayServiceId = "spay-service-1"
        // The app's payment SDK modules give the Samsung Pay manager; this device has no Samsung Pay.
        val model = paymentViewModel("payment-samsung-test.preferences_pb", GlobalContext.get().get())

        model.loadPaymentMethods(Division.ORDER)
        // selectFirst is off here, so the test waits for the list itself.
        awaitUntil { model.paymentMethodsStateFlow.value.paymentMethodsList.isNotEmpty() }
        val methods = model.paymentMethodsStateFlow.value.paymentMethodsList.map { it as PaymentMethod }
        assertEquals(listOf("CASH", "VISA"), methods.map { it.name })
        // Besides leaving the method out, the model records a ReasonFailure in
        // samsungPayResultFlow.
        assertTrue(model.samsungPayResultFlow.value is SamsungPayFailure.ReasonFailure)
    }

    @Test
    fun payingWithNoMethodChosenIsRefusedAndSendsNoPayment() {
        BackendStub.start()
        BackendStub.reset()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        // Nothing has been written to this file, so the use case finds no chosen method.
        val noChoice = GetSelectedPaymentMethodUseCase(PreferenceDataStoreFactory.create { File(context.filesDir, "payment-none-test.preferences_pb") })

        // The use case is invoked directly, and toList collects every outcome until the flow ends.
        // Only the last one has to be a failure.
        val outcomes = runBlocking { PayUseCase(api, noChoice)("WALLET", "top-up-1", 50.0, "SA", null).toList() }
        assertTrue(outcomes.last() is Outcome.Failure)
        // The check counts only requests to the pay path. It finds none, so the refusal happened
        // before any network call.
        assertEquals(0, BackendStub.requests.count { it.path.endsWith("/payment-middleware/api/pay") })
    }
}
