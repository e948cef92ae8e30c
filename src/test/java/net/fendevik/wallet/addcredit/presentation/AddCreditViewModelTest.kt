/*
 * Exercises AddCreditViewModel in three ways. The first is the card top-up path, which fetches an
 * SDK token from BackendStub and turns the payment callback into a purchase request. The second is
 * the rule for a valid amount, and the third is the full add-credit form rendered with its
 * companion view models. model() starts and resets BackendStub and builds the view model over an
 * AuthApiService aimed at BackendSetting.url. The form test builds the card, payment and loyalty
 * view models by hand from one Retrofit instance and one preferences DataStore, types into the
 * amount field, and reads the result back from model.amount.
 */
package net.fendevik.wallet.addcredit.presentation

import android.os.Looper
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.solsano.countrycodepicker.data.model.Country
import fendevik.walletrecharge.data.repository.WalletRechargeRepositoryImp
import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase
import net.fendevik.cart.payment.domain.usecase.GetCardUseCase
import net.fendevik.cart.payment.domain.usecase.SetCardUseCase
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.payment.domain.SamsungPayService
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
import net.fendevik.paymentmethods.v2.domain.usecases.MapCardToMadaCardUseCase
import net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityOtpUsecase
import net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityRedeemPointsUsecase
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel
import org.junit.Rule
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Topping up the wallet through AddCreditViewModel and its use case against the stand-in, and the add-credit form. */
@RunWith(RobolectricTestRunner::class)
class AddCreditViewModelTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Fixes the locale to English. The setters do nothing, so no call can switch the language
     * during a test.
     */
    private val english = object : LocaleUtil {
        override fun isArabic() = false
        override fun toggleLanguage() = Unit
        override fun setLanguage(language: String) = Unit
        override fun getLanguageCode() = "en"
        override fun getCurrentLanguage() = "en"
    }

    /**
     * Every call resets BackendStub, so calling model() in the middle of a test would wipe state
     * set up earlier. Each call also gets its own SessionV2 with no user saved.
     */
    private fun model(): AddCreditViewModel {
        BackendStub.start()
        BackendStub.reset()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
        // The same english instance is shared by the view model and CurrencyFormatter, so both
        // format for the same language.
        return AddCreditViewModel(GetMadaSdkTokenUseCase(api), SessionV2(), english,
            PhoneNumberHelper(PhoneNumberUtil.createInstance(context)), AppConfigStrings(context), CurrencyFormatter(english))
    }

    @Test
    fun aCardTopUpGetsTheSdkTokenAndReportsTheMadaTransaction() {
        val model = model()
        // The amount is set before the token request because the purchase request built later
        // reports it as "50".
        model.amount.value = "50"
        var token: String? = null
        // The token arrives through the callback, not as a return value, so the loop below polls
        // until the lambda has stored it.
        model.getMadaSdkToken("device-1") { token = it }
        // The loop idles the main looper so work posted there can run, sleeps 20 ms between checks
        // and fails after thirty seconds.
        val end = System.currentTimeMillis() + 30_000
        while (token == null) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Only the "sdk-" prefix is checked, so any token BackendStub issues with that prefix
        // passes.
        assertTrue(token!!.startsWith("sdk-"))

        // The response map's payment_option, fort_id and merchant_reference become paymentMethod
        // MADA, fortId F1 and merchantReferenceId M1 in the purchase request below. The first
        // argument is null.
        model.createTxnCallback().onSuccess(null,
            mutableMapOf<String, Any>("payment_option" to "MADA", "fort_id" to "F1", "merchant_reference" to "M1"))
        // After a successful callback, tnxResult holds the pair (false, true).
        assertEquals(false to true, model.tnxResult.value)
        // The card id 5 passed here comes back as the string "5" in madaCardIdUsed, next to the
        // amount "50" set earlier.
        val purchase = model.buildPurchaseRequest(5)
        assertEquals("MADA", purchase.paymentMethod)
        assertEquals("F1", purchase.fortId)
        assertEquals("M1", purchase.merchantReferenceId)
        assertEquals("5", purchase.madaCardIdUsed)
        assertEquals("50", purchase.amount)
    }

    @Test
    fun anAmountStartingWithZeroIsNotValid() {
        val model = model()
        // "05" and "5" are the same number, yet only "5" is valid, so the check rejects a leading
        // zero in the text rather than a numeric value.
        model.amount.value = "05"
        assertFalse(model.isAmountValid)
        model.amount.value = "5"
        assertTrue(model.isAmountValid)
    }

    @Test
    fun theFormKeepsTheAmountAndFlagsOneTheWalletDoesNotTake() {
        val model = model()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val api = retrofit.create(AuthApiService::class.java)
        val mainApi = retrofit.create(MainApi::class.java)
        // DataStore allows only one active instance per file in a process, so the file name takes
        // System.nanoTime() to give each run its own file.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "add-credit-${System.nanoTime()}.preferences_pb") }
        // Cards and the selected payment method share this one store, so a card set through
        // SetCardUseCase is what GetCardUseCase reads back.
        val cards = PaymentCardsViewModel(GetAllPaymentCardsUseCase(api), GetCardUseCase(store), MapCardToMadaCardUseCase(), SetCardUseCase(store))
        // Both methods throw through error(), so the test fails loudly if the form ever reaches
        // the payment SDK.
        val noSamsungPay = object : PaymentSdkManager {
            override fun processPayment(o: String, a: Double, c: String, i: String, s: String, n: String, p: String) = error("not used")
            override fun fetchPaymentStatus(orderId: String) = error("not used")
        }
        // The selected payment method is read and written through the same store that PayUseCase
        // reads from.
        val payment = PaymentViewModel(GetPaymentMethodsUseCase(mainApi), PayUseCase(mainApi, GetSelectedPaymentMethodUseCase(store)),
            AddCardUseCase(mainApi), DeleteCardUseCase(mainApi), SetSelectedPaymentMethodUseCase(store),
            GetSelectedPaymentMethodUseCase(store), DefaultDispatchersImpl(), SamsungPayService(noSamsungPay))
        val helper = PhoneNumberHelper(PhoneNumberUtil.createInstance(context))
        // The loyalty view model reads the signed-in user when it starts.
        val session = SessionV2().apply { saveUser(UserInfo(id = 7, mobile = "966500000007", name = "Sara", isPrime = false)) }
        val loyalty = LoyalityPointsViewModel(SendLoyalityOtpUsecase(mainApi, english), SendLoyalityRedeemPointsUsecase(mainApi),
            session, DefaultDispatchersImpl(), helper)
        // The amount field takes input once a card is picked.
        CoroutineScope(Dispatchers.Main).launch {
            // The empty card is copied with brand VISA and id 6, giving the form a non-null
            // selected card.
            cards.setSelectedCard(EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(brandName = "VISA", id = 6))
        }
        compose.setContent {
            LazyColumn {
                item {
                    // The regex accepts digits with at most one dot: "12.5" and ".5" match,
                    // "1.2.3" does not. Two separate hidden sheet states are passed along with
                    // model.sheetVisible, and the country starts as dial code 966.
                    AddCreditItemContent(cards, payment, model, WalletRechargeViewModel(WalletRechargeRepositoryImp()),
                        remember { FocusRequester() }, "SAR", Regex("^\\d*\\.?\\d*$"),
                        LocalSoftwareKeyboardController.current, LocalFocusManager.current,
                        payment.selectedPaymentMethodStateFlow, rememberCoroutineScope(),
                        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden), model.sheetVisible,
                        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden), loyalty,
                        remember { mutableStateOf(Country("", 0, "966", "SA")) })
                }
            }
        }
        // The wait ends once the launched coroutine has stored the card in the cards view model;
        // each poll idles the main looper so it can run.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); cards.getSelectedCardState().value != null }

        // 7000 is kept in model.amount even though the form flags it, so the field does not refuse
        // an out-of-range value.
        compose.onNode(hasSetTextAction()).performTextInput("7000")
        compose.waitForIdle()
        assertEquals("7000", model.amount.value)
        // The message is looked up from the string resource, so the check follows whatever text
        // the resource holds.
        val tooMuch = context.getString(StringResourceIds.invalidAmountMessage)
        compose.onNodeWithText(tooMuch).assertExists()
        // Replacing the text with "50" removes the message, so the flag is worked out again on
        // every change.
        compose.onNode(hasSetTextAction()).performTextReplacement("50")
        compose.waitForIdle()
        assertEquals("50", model.amount.value)
        compose.onNodeWithText(tooMuch).assertDoesNotExist()
    }
}
