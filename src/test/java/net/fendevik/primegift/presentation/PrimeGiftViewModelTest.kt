/*
 * Drives the prime-gift view model against the local backend stub. Each model is built from real
 * use cases over Retrofit services aimed at the stub, plus a tracker that records logged events.
 * The tests send events through onEvent, poll state values while draining the main looper, and
 * check the requests the stub recorded. One test follows a gift from a rejected number, through a
 * valid send, to a paid invoice seen by a second model. The other checks that a country change
 * re-validates a number typed earlier.
 */
package net.fendevik.primegift.presentation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.application.BackendSetting
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.prime.data.InvoiceApi
import net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.primegift.domain.usecase.CheckIsFendevikUserUseCase
import net.fendevik.primegift.domain.usecase.GetPrimeGiftInvoicesUseCase
import net.fendevik.primegift.domain.usecase.SendPrimeGiftUseCase
import net.fendevik.primegift.domain.usecase.analytics.SendGiftAnalytics
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PrimeGiftViewModelTest {
    private val events = mutableListOf<AnalyticsEvent>()
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * Builds a new view model on each call, with its own SessionV2 shared by the model and the
     * new-invoice use case. Calling it again later in a test gives a reopened screen that still
     * sees the same stub data and events list.
     */
    private fun model(): PrimeGiftViewModel {
        val api = retrofit.create(PrimeApi::class.java)
        val session = SessionV2()
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) { events += event }
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return PrimeGiftViewModel(
            session,
            CheckIsFendevikUserUseCase(api),
            SendPrimeGiftUseCase(api),
            GetPrimeGiftInvoicesUseCase(api),
            GetNewPrimeInvoiceUseCase(retrofit.create(InvoiceApi::class.java), session),
            SendGiftAnalytics(analytics),
            MobileNumberValidator(PhoneNumberHelper(PhoneNumberUtil.createInstance(context))),
        )
    }

    /**
     * Polls the condition for up to 10_000 ms, and each round runs pending main-looper tasks and
     * then sleeps 20 ms, so at most about 500 rounds run. A condition that is already true returns
     * at once without idling, and passing the deadline fails the test with "timed out".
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
    fun aGiftGoesToTheTypedNumberOnlyOnceTheNumberIsValidAndItsInvoiceFollowsPayment() {
        val model = model()
        // No paid gift yet: the invoice list answers 404.
        awaitUntil { model.invoicesStateValue.value.error != null }
        // The cast throws if the failure is any error other than ApiError.NetWorkError, so this
        // line also checks the error type.
        assertEquals(404, (model.invoicesStateValue.value.error as ApiError.NetWorkError).httpCode)

        model.onEvent(PrimeGiftEvent.ReceiverCountryCodeChanged("+966"))
        model.onEvent(PrimeGiftEvent.ReceiverMobileNumberChanged("12"))
        // Checked with no idling: under +966, "12" makes the form error appear as soon as the
        // event is handled.
        assertNotNull(model.formStateValue.value.error)
        model.onEvent(PrimeGiftEvent.SendGift(PrimePlanInfo(2, 199.0), "Sara", "Enjoy"))
        // Runs any work the send posted before the stub's request log is checked, so an empty log
        // really means the gift was blocked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BackendStub.requests.none { it.path == "/sendPrimeGift" })

        model.onEvent(PrimeGiftEvent.ReceiverMobileNumberChanged("055 123 4567"))
        assertEquals(null, model.formStateValue.value.error)
        model.onEvent(PrimeGiftEvent.SendGift(PrimePlanInfo(2, 199.0), "Sara", "Enjoy"))
        awaitUntil { model.sheetStateValue.value.subscriptionId != null }
        assertEquals(199.0, model.sheetStateValue.value.amount!!, 0.0)
        val sent = BackendStub.requests.last { it.path == "/sendPrimeGift" }.json().asJsonObject
        // Worked example: country "+966" and number "055 123 4567" reach the server as
        // "966551234567", with the plus sign, the spaces and the leading 0 removed.
        assertEquals("966551234567", sent["receiverMobileNumber"].asString)
        assertEquals("Sara", sent["sender"].asString)
        // single() also proves the blocked send logged no event, and the price parameter is the
        // plan's 199.0.
        assertEquals(mapOf("Is friend registered in Fendevik" to true, "Has message" to true, "Prime price" to 199.0), events.single().params)

        // Marks the gift's subscription paid in the stub, so a model built afterwards finds an
        // invoice instead of the 404 seen at the start.
        PayRoutes.markPaid(model.sheetStateValue.value.subscriptionId!!)
        val reopened = model()
        awaitUntil { reopened.invoicesStateValue.value.invoice != null }
        reopened.getInvoice(reopened.invoicesStateValue.value.invoice!!.invoiceUrl)
        awaitUntil { reopened.invoiceStateValue.value.responseBody != null }
    }

    @Test
    fun aNumberTypedUnderTheWrongCountryIsCheckedAgainWhenTheCountryChanges() {
        val model = model()
        model.onEvent(PrimeGiftEvent.ReceiverCountryCodeChanged("+1"))
        model.onEvent(PrimeGiftEvent.ReceiverMobileNumberChanged("0551234567"))
        assertNotNull(model.formStateValue.value.error)

        // No new number is typed after the country changes, so the send can only succeed if this
        // event re-checks the stored number. The request then carries "966551234567".
        model.onEvent(PrimeGiftEvent.ReceiverCountryCodeChanged("+966"))
        model.onEvent(PrimeGiftEvent.SendGift(PrimePlanInfo(2, 199.0), "Sara", "Enjoy"))
        awaitUntil { BackendStub.requests.any { it.path == "/sendPrimeGift" } }
        assertEquals("966551234567", BackendStub.requests.last { it.path == "/sendPrimeGift" }.json().asJsonObject["receiverMobileNumber"].asString)
    }
}
