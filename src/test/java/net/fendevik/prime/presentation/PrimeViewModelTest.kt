/*
 * Builds PrimeViewModel as the app does, over PrimeApi and InvoiceApi on the BackendStub routes,
 * with a fixed English locale and analytics that records every event. The model's init starts the
 * status, plans and partners requests, so each test either waits on its state holders or sets
 * BackendStub.beforeAnswer before building a model. The tests drive it through PlanAction events,
 * and PayRoutes marks payments and seeds vouchers. The last test also renders
 * PrimeVoucherBottomSheet and works it by typing and clicking.
 */
package net.fendevik.prime.presentation

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.prime.data.InvoiceApi
import net.fendevik.prime.domain.model.PlanDuration
import net.fendevik.prime.domain.usecases.GetActivePrimeSubscriptionDetailsUseCase
import net.fendevik.prime.domain.usecases.GetAvailablePrimePlanUseCase
import net.fendevik.prime.domain.usecases.GetGiftPlansUseCase
import net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase
import net.fendevik.prime.domain.usecases.GetPlanBenefitsUseCase
import net.fendevik.prime.domain.usecases.GetPrimePartnersUseCase
import net.fendevik.prime.domain.usecases.IsActivePrimeUserUseCase
import net.fendevik.prime.domain.usecases.RedeemPrimeVoucherUseCase
import net.fendevik.prime.domain.usecases.SetHidePrimeExpiryAlertUseCase
import net.fendevik.prime.domain.usecases.SubscribeUseCase
import net.fendevik.prime.domain.usecases.analytics.GiftAPrimeAnalytics
import net.fendevik.prime.domain.usecases.analytics.PrimeSubscribedFromCheckoutAnalytics
import net.fendevik.prime.domain.usecases.analytics.PrimeSubscribedFromPrimeAnalytics
import net.fendevik.prime.presentation.components.PrimeVoucherBottomSheet
import net.fendevik.R
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PrimeViewModelTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Filled by the tracker in newModel, and read to check which subscribe event was sent.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private lateinit var model: PrimeViewModel

    /**
     * A fixed English locale, so the currency formatting and language codes do not depend on the
     * device.
     */
    private val english = object : LocaleUtil {
        override fun isArabic() = false
        override fun toggleLanguage() = Unit
        override fun setLanguage(language: String) = Unit
        override fun getLanguageCode() = "en"
        override fun getCurrentLanguage() = "en"
    }

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // setUp builds a model, so its init requests run before any test body. A failure set in a
        // test only reaches models built afterwards.
        model = newModel()
    }

    /** A view model wired as the app wires it: its init checks the Prime status and asks for the first partners page. */
    private fun newModel(): PrimeViewModel {
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val api = retrofit.create(PrimeApi::class.java)
        val session = SessionV2()
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) { events += event }
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A new file per model, so the hide flag is not shared between tests or between two models
        // in one test.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "prime-${System.nanoTime()}.preferences_pb") }
        val currency = CurrencyFormatter(english)
        return PrimeViewModel(
            IsActivePrimeUserUseCase(api, session),
            GetActivePrimeSubscriptionDetailsUseCase(api, session, currency),
            GetAvailablePrimePlanUseCase(api, currency),
            GetPlanBenefitsUseCase(api),
            GetPrimePartnersUseCase(api),
            SubscribeUseCase(api),
            GetNewPrimeInvoiceUseCase(retrofit.create(InvoiceApi::class.java), session),
            english,
            SetHidePrimeExpiryAlertUseCase(store),
            PrimeStatusTracker(analytics, session),
            PrimeSubscribedFromPrimeAnalytics(analytics),
            PrimeSubscribedFromCheckoutAnalytics(analytics),
            GiftAPrimeAnalytics(analytics),
            RedeemPrimeVoucherUseCase(api),
            GetGiftPlansUseCase(api),
            currency,
        )
    }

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
    fun aUserSubscribesThroughThePaymentPageAndThenSeesThePaidPlan() {
        // Not subscribed: the plans are offered, the first one chosen, with its benefits.
        awaitUntil { model.subscriptionStateHolder.value.availablePrimePlan != null && model.benefitsStateHolder.value.benefits.isNotEmpty() }
        assertFalse(model.subscriptionStateHolder.value.isSubscribed)
        assertTrue(model.isActivePrimeSubscription())
        // Before any choice, the selected plan is the first one, whose id is 1.
        assertEquals(1, model.selectedPlanStateHolder.value!!.id)

        // Index 1 in the offered plans is plan id 2, which the request below must carry.
        model.setSelectedPrimePlan(model.subscriptionStateHolder.value.availablePrimePlan!![1]!!)
        model.onEvent(PlanAction.Subscribe(fromPrimePage = true, fromCheckoutPage = false))
        // subscriptionId holds the payment page URL. Its last segment is the payment that markPaid
        // takes later.
        awaitUntil { model.subscribeStateHolder.value.subscriptionId != null }
        val page = model.subscribeStateHolder.value.subscriptionId!!
        assertEquals("2", BackendStub.requests.last { it.path == "/subscribe" }.json().asJsonObject["planId"].asString)
        // Subscribing from the Prime page logs only the Prime-page event, not the checkout one.
        assertEquals(listOf(EventKey.PRIME_SUBSCRIBED_FROM_PRIME_PAGE), events.map { it.name })

        // Until the page is paid the user stays unsubscribed; once paid, the yearly plan is active.
        model.onEvent(PlanAction.Refresh)
        // A refresh before payment finishes loading and still reports not subscribed.
        awaitUntil { !model.subscriptionStateHolder.value.isLoading }
        assertFalse(model.subscriptionStateHolder.value.isSubscribed)
        PayRoutes.markPaid(page.substringAfterLast('/'))
        model.onEvent(PlanAction.Refresh)
        awaitUntil { model.subscriptionStateHolder.value.activeSubscriptionDetails != null }
        val details = model.subscriptionStateHolder.value.activeSubscriptionDetails!!
        assertEquals("Prime Yearly", details.planDetails.name)
        // The paid plan is the yearly one, and its remaining time comes back as 364 days.
        assertEquals(PlanDuration.Days(364), details.expiresAfter)

        model.onEvent(PlanAction.GetInvoice(details.invoiceUrl))
        awaitUntil { model.invoiceStateHolder.value.responseBody != null }
        // The invoice body is a PDF, which begins with the %PDF header.
        assertTrue(model.invoiceStateHolder.value.responseBody!!.string().startsWith("%PDF"))
    }

    @Test
    fun anEmptyVoucherIsNotSentAndAVoucherRedeemsOnlyOnce() {
        awaitUntil { model.subscriptionStateHolder.value.availablePrimePlan != null }
        // With no voucher typed, Submit sends no redeem request at all.
        model.onEvent(PlanAction.Submit)
        assertTrue(BackendStub.requests.none { it.path == "/redeemPrimeVoucher" })

        PayRoutes.primeVouchers["WELCOME"] = 1
        model.onEvent(PlanAction.OnPrimeVoucherChange("WELCOME"))
        model.onEvent(PlanAction.Submit)
        awaitUntil { model.primeVoucherStateHolder.value.isRedeem != null }
        assertEquals(true, model.primeVoucherStateHolder.value.isRedeem)

        // The same code is typed again before the second Submit, which is refused with the Invalid
        // voucher message.
        model.onEvent(PlanAction.OnPrimeVoucherChange("WELCOME"))
        model.onEvent(PlanAction.Submit)
        awaitUntil { model.primeVoucherStateHolder.value.isRedeem != null }
        assertEquals(false, model.primeVoucherStateHolder.value.isRedeem)
        assertEquals("Invalid voucher", model.primeVoucherStateHolder.value.redeemMsg)
    }

    @Test
    fun aFailedFirstPartnersPageStopsLoadingAndKeepsItsError() {
        // The failure is set before this model is built, so the partners request made by its init
        // is the one that fails.
        BackendStub.beforeAnswer = { if (it.path.endsWith("/getPlanPartners")) error("down") }
        val model = newModel()
        // A failed first page still clears isLoading, so the error is not hidden behind a spinner.
        awaitUntil { model.partnersStateHolder.value.error != null }
        assertFalse(model.partnersStateHolder.value.isLoading)
    }

    @Test
    fun aNonMemberWhosePlansFailToLoadIsOfferedToTryAgain() {
        awaitUntil { model.subscriptionStateHolder.value.availablePrimePlan != null }
        // The plans have already loaded once. Only the Refresh that follows meets the failure.
        BackendStub.beforeAnswer = { if (it.path.endsWith("/getPrimePlans")) error("down") }
        model.onEvent(PlanAction.Refresh)
        awaitUntil { model.subscriptionStateHolder.value.error != null }
        assertFalse(model.subscriptionStateHolder.value.isLoading)
    }

    @Test
    fun aVoucherTypedInTheVoucherSheetIsRedeemedWithRedeem() {
        PayRoutes.primeVouchers["WELCOME"] = 1
        // Wired as the Prime screen wires its voucher sheet.
        compose.setContent {
            // The sheet reads the state holder each time it composes, so a change to the voucher
            // state shows in the sheet.
            val voucher = model.primeVoucherStateHolder.value
            PrimeVoucherBottomSheet(
                onRedeemClick = { model.onEvent(PlanAction.Submit) },
                message = voucher.redeemMsg.takeIf { voucher.isRedeem == false },
                isValid = voucher.isRedeem,
                voucherCode = voucher.voucherCode,
                onVoucherTextChange = { model.onEvent(PlanAction.OnPrimeVoucherChange(it)) }
            )
        }
        // The only text field is the voucher field, and typing into it reaches the model through
        // OnPrimeVoucherChange.
        compose.onNode(hasSetTextAction()).performTextInput("WELCOME")
        compose.waitForIdle()
        assertEquals("WELCOME", model.primeVoucherStateHolder.value.voucherCode)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The button is found by its localized redeem label, and clicking it sends Submit.
        compose.onNodeWithText(context.getString(R.string.redeem)).performClick()
        awaitUntil { BackendStub.requests.any { it.path == "/redeemPrimeVoucher" } && model.primeVoucherStateHolder.value.isRedeem != null }
        assertEquals(true, model.primeVoucherStateHolder.value.isRedeem)
        // The typed code is sent as the voucher query on /redeemPrimeVoucher.
        assertEquals("WELCOME", BackendStub.requests.last { it.path == "/redeemPrimeVoucher" }.query["voucher"])
    }
}
