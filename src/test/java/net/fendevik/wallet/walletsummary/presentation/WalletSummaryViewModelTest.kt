/*
 * Loads WalletSummaryViewModel over GetUserWalletUseCase against BackendStub, with three
 * transactions credited into PayRoutes in setUp. It checks the balance, the order of transactions,
 * the filtering on each tab and one analytics event. The tracker records logged events into the
 * events list and ignores user data. Tab changes go through selectTab, and each wait polls
 * transactionsList while idling Robolectric's main looper, because the list changes only after
 * that work runs.
 */
package net.fendevik.wallet.walletsummary.presentation

import android.os.Looper
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.GetUserWalletUseCase
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import net.fendevik.wallet.addcredit.domain.usecases.AddCreditOptionClickAnalytics
import net.fendevik.wallet.addcredit.domain.usecases.SendCreditOptionClickAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class WalletSummaryViewModelTest {
    /**
     * JUnit creates a new instance per test, so this list starts empty and holds only events
     * logged by this test.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private lateinit var model: WalletSummaryViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        val english = object : LocaleUtil {
            override fun isArabic() = false
            override fun toggleLanguage() = Unit
            override fun setLanguage(language: String) = Unit
            override fun getLanguageCode() = "en"
            override fun getCurrentLanguage() = "en"
        }
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) { events += event }
        }
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        model = WalletSummaryViewModel(GetUserWalletUseCase(api, english), CurrencyFormatter(english),
            AddCreditOptionClickAnalytics(analytics), SendCreditOptionClickAnalytics(analytics))
        // The three credits are 100 with reason 1, 20 with reason 3 and -30 with reason 11 and a
        // display name, giving a balance of 100 + 20 - 30 = 90.
        PayRoutes.credit("SAR", 100.0, reason = 1)
        PayRoutes.credit("SAR", 20.0, reason = 3)
        PayRoutes.credit("SAR", -30.0, reason = 11, displayName = "966500000002")
    }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theWalletShowsItsBalanceAndEachTabOnlyItsTransactions() {
        model.selectTab(0)
        // Tab 0 shows all three transactions.
        awaitUntil { model.transactionsList.size == 3 }
        assertEquals(90.0, model.balanceState.value.userWalletResponse!!.balance, 0.0)
        // Transactions come back in reverse of the order they were credited, so the last credit,
        // -30, comes first.
        assertEquals(listOf(-30.0, 20.0, 100.0), model.transactionsList.map { it.amount })
        // All three were credited during the test, so grouping by date yields a single key,
        // today's date in ISO form.
        assertEquals(listOf(java.time.LocalDate.now().toString()), model.groupTransactionsByDate(model.transactionsList).keys.toList())

        // Top-ups and redeemed points; then the other reasons, which leave none here.
        model.selectTab(1)
        // Tab 1 keeps reasons 3 and 1 and drops the transaction with reason 11.
        awaitUntil { model.transactionsList.size == 2 }
        assertEquals(listOf(3, 1), model.transactionsList.map { it.reason })
        model.selectTab(2)
        // Tab 2 ends empty, and selectedTabIndexState still follows the selection.
        awaitUntil { model.transactionsList.isEmpty() }
        assertEquals(2, model.selectedTabIndexState.value)

        // Only this one event is in the list, so none of the selectTab calls above logged anything
        // through the tracker.
        model.logSendCreditClicked()
        assertEquals(listOf(EventKey.SEND_CREDIT_OPTION_CLICKED), events.map { it.name })
    }
}
