/*
 * Composes the drawAmountItem content of a SendCreditAmountItem inside a LazyColumn, bound to a
 * SendCreditViewModel over Retrofit APIs aimed at BackendSetting.url, and types into its one text
 * field. The item is given "40", and the typed amount exceeds it, after which the balance error
 * shows. The field writes into model.amountState, which the test reads back directly.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.StringResourceIds
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase
import net.fendevik.wallet.sendcredit.domain.usecase.WalletTransferUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The send-credit amount field, joined to SendCreditViewModel as the send-credit screen joins it. */
@RunWith(RobolectricTestRunner::class)
class SendCreditAmountItemTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theAmountKeepsThreeDecimalsAndAnAmountAboveTheBalanceIsFlagged() {
        // Fixes the locale to English, shared by the view model and CurrencyFormatter; the setters
        // do nothing.
        val english = object : LocaleUtil {
            override fun isArabic() = false
            override fun toggleLanguage() = Unit
            override fun setLanguage(language: String) = Unit
            override fun getLanguageCode() = "en"
            override fun getCurrentLanguage() = "en"
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        // AuthApiService and MainApi come from the same Retrofit instance, so both use cases send
        // to the same base URL.
        val model = SendCreditViewModel(
            SendCreditUseCase(retrofit.create(AuthApiService::class.java)),
            SessionV2(),
            english,
            PhoneNumberHelper(PhoneNumberUtil.createInstance(context)),
            CurrencyFormatter(english),
            WalletTransferUseCase(retrofit.create(MainApi::class.java), english),
            AppConfigStrings(context),
        )
        compose.setContent {
            // LocalFocusManager.current can only be read during composition, so the item is built
            // inside setContent. The regex accepts digits with at most one dot.
            val item = SendCreditAmountItem(model, "40", FocusRequester(), "SAR", Regex("^\\d*\\.?\\d*$"),
                null, LocalFocusManager.current)
            LazyColumn { item { with(item) { drawAmountItem() } } }
        }

        // "45.6789" is stored as "45.678": the fourth decimal is dropped, not rounded, since
        // rounding would give "45.679".
        compose.onNode(hasSetTextAction()).performTextInput("45.6789")
        compose.waitForIdle()
        assertEquals("45.678", model.amountState.value)
        val error = context.getString(StringResourceIds.amount_exceeds_balance_error)
        // onAllNodesWithText allows the message to match one node or several, where onNodeWithText
        // would fail on more than one.
        assertTrue(compose.onAllNodesWithText(error).fetchSemanticsNodes().isNotEmpty())
    }
}
