/*
 * Holds the state and request builders for topping up a wallet by card. getMadaSdkToken fetches an
 * SDK token and passes it to a callback. buildFortRequest turns that token and the entered amount
 * into a payment SDK request. The listener from createTxnCallback records the method, fort id and
 * merchant reference the SDK returns, and flips tnxResult. buildPurchaseRequest then reads those
 * fields, so calling it before a successful transaction sends empty values.
 */
package net.fendevik.wallet.addcredit.presentation

import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import java.math.BigDecimal
import fendevik.walletrecharge.data.remote.dto.request.UpdatePaymentRequest
import fendevik.walletrecharge.data.remote.dto.request.WalletRechargeRequest
import kotlinx.coroutines.launch
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BaseApp
import net.fendevik.application.utils.FortRequestFactory
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase
import net.fendevik.orderdetail.presentation.states.MadaSdkTokenState
import net.fendevik.orderdetail.domain.model.MadaSdkToken

/**
 * The session supplies the username, user id, phone and access token that the headers, purchase
 * request and SDK request embed; GameState supplies the card checks.
 */
class AddCreditViewModel(
    private val getMadaSdkTokenUseCase: GetMadaSdkTokenUseCase,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil,
    private val validationUtilsV2: PhoneNumberHelper,
    private val apiEndpoint: AppConfigStrings,
    private val currencyPrice: CurrencyFormatter,
) : ViewModel() {

    val apiUrl: String = apiEndpoint.apiUrl_v2
    val lannotixPath = "auth/wallet/lannotix"
    val madaApplePayPath = "auth/wallet/mada-apple-pay"

    private val selectedCardState: MutableState<UserCard> =
        mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCard: State<UserCard> = selectedCardState

    /**
     * Raw text typed by the user; isAmountValid checks it, and buildFortRequest and
     * buildPurchaseRequest read it.
     */
    var amount = mutableStateOf("")

    private var paymentState = mutableStateOf(MadaSdkTokenState())
    /**
     * The first flag marks a failed transaction and the second a successful one; both start false,
     * and the SDK listener sets one of them.
     */
    var tnxResult = mutableStateOf(false to false)

    /**
     * paymentMethod, fortId and merchantReference are filled by the success listener from
     * createTxnCallback and read by buildPurchaseRequest.
     */
    var paymentMethod: String = ""

    var fortId: String? = ""

    var merchantReference: String? = ""

    private var sheetVisibleState = mutableStateOf(false)
    val sheetVisible: State<Boolean> = sheetVisibleState

    val username: String get() = session.getUsername()

    val userId: String get() = session.getUserId()

    val cardCount: Int get() = GameState.cardCount

    val firstCard: UserCard?
        get() = GameState.cards.firstOrNull { it.key == "5" }

    val isAmountValid: Boolean
        get() {
            val v = amount.value
            // Only the first character is checked, so "25" and "2.5" pass, while "", "0.5" and
            // ".5" fail.
            return v.isNotEmpty() && v[0].isDigit() && v[0] != '0'
        }

    val checkoutUrl: String
        get() = if (isSandbox()) {
            "https://sbcheckout.lannotix.com"
        } else {
            "https://checkout.lannotix.com"
        }

    // Only production build flavors talk to the live Lannotix checkout
    private fun isSandbox(): Boolean {
        // With the literal shown, the string contains "prod", so this returns false and
        // checkoutUrl gives the live host.
        return !"prodGoogle".contains("prod")
    }

    fun setSelectedCard(
        card: UserCard?,
        onSuccess: () -> Unit
    ) {
        // onSuccess runs through invokeOnCompletion after the coroutine ends, so it also fires
        // when card is null and the selection is left unchanged.
        viewModelScope.launch {
            card?.let {
                selectedCardState.value = card
            }
        }.invokeOnCompletion { onSuccess() }
    }

    fun setSheetVisible(show: Boolean) {
        sheetVisibleState.value = show
    }

    fun buildHeaders(): Map<String, String> {
        val local = localeUtil.getCurrentLanguage()
        // Characters other than digits and dots are stripped from the version, so "426.1" stays
        // "426.1"; the user id is appended only when the session has a user with a non-empty id.
        val userAgent = "os=android appVersion=${"426.1".replace(Regex("[^\\d.]"), "")}"
            .let { filteredUserAgent ->
                if (session.hasUser() && session.getUserId().isNotEmpty()) {
                    "$filteredUserAgent userId=${session.getUserId()}"
                } else {
                    filteredUserAgent
                }
            }

        // Authorization carries the session access token as a bearer token, and the device id is
        // read from the ANDROID_ID secure setting through the application context.
        return mapOf(
            "Accept-Language" to local,
            "User-Agent" to userAgent,
            "Content-Type" to "application/json",
            "Authorization" to "Bearer ${session.getAccessToken()}",
            "X-User-Device-ID" to Settings.Secure.getString(
                BaseApp.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
    }

    /**
     * A null fortId or merchantReference becomes an empty string, the currency falls back to "SAR"
     * when the formatter returns null, and a null madaCardIdUsed is sent as the text "null"
     * through Kotlin's nullable toString.
     */
    fun buildPurchaseRequest(madaCardIdUsed: Int?): UpdatePaymentRequest =
        UpdatePaymentRequest(
            amount = amount.value,
            paymentMethod = paymentMethod,
            successResponse = "Success",
            userName = session.getUsername(),
            paymentOperation = "PURCHASE",
            merchantReferenceId = merchantReference ?: "",
            fortId = fortId ?: "",
            successful = true,
            status = "SUCCESSFUL",
            currency = currencyPrice.getCurrencyCode2(AppConfig.countryCode) ?: "SAR",
            countryCode = AppConfig.countryCode,
            madaCardIdUsed = madaCardIdUsed.toString()
        )

    /**
     * Builds a recharge that never auto-renews, with the same "SAR" currency fallback as the
     * purchase request.
     */
    fun buildRechargeRequest(
        creditCardId: Int,
        amount: Double
    ): WalletRechargeRequest =
        WalletRechargeRequest(
            autoRenewal = false,
            userCreditCardId = creditCardId,
            amount = amount,
            countryCode = AppConfig.countryCode,
            currency = currencyPrice.getCurrencyCode2(AppConfig.countryCode) ?: "SAR"
        )

    fun getMadaSdkToken(
        token: String?,
        callback: (String) -> Unit
    ) {
        viewModelScope.launch {
            // A null token is sent as an empty string, and each outcome the flow emits replaces
            // paymentState.
            getMadaSdkTokenUseCase
                .getMadaSdkToken(token ?: "")
                .collect { outcome ->
                    when (outcome) {
                        is Outcome.Empty -> {
                            paymentState.value = MadaSdkTokenState(isLoading = true)
                        }

                        is Outcome.Success -> {
                            // isLoading stays true after success, and the listener from
                            // createTxnCallback clears it when the transaction ends.
                            paymentState.value = MadaSdkTokenState(
                                madaSdkTokenResponse = outcome.data as MadaSdkToken,
                                isLoading = true
                            )
                            callback((outcome.data as MadaSdkToken).sdkToken)
                        }

                        is Outcome.Failure -> {
                            // Domain errors are looked up under DomainError.NotFound, so only that
                            // entry reaches the state; HTTP errors are stored as they come.
                            outcome.error.handleResult(
                                onDomainError = { errors ->
                                    paymentState.value =
                                        MadaSdkTokenState(
                                            error = errors[DomainError.NotFound],
                                        )
                                },
                                onHttpError = { error ->
                                    paymentState.value = MadaSdkTokenState(
                                        error = error
                                    )
                                }
                            )
                        }
                    }
                }
        }
    }

    /**
     * Returns a new listener on each call; every outcome clears isLoading on the current state
     * object rather than replacing the object.
     */
    fun createTxnCallback(): FortInterfaces.OnTnxProcessed {
        return object : FortInterfaces.OnTnxProcessed {
            override fun onCancel(request: MutableMap<String, Any>?, response: MutableMap<String, Any>?) {
                paymentState.value.isLoading = false
            }

            override fun onSuccess(request: MutableMap<String, Any>?, response: MutableMap<String, Any>?) {
                if (response != null) {
                    // Any payment_option other than "MADA", including a missing one, maps to
                    // "LANNOTIX_CREDIT_CARD".
                    paymentMethod = if (response["payment_option"] != "MADA") {
                        "LANNOTIX_CREDIT_CARD"
                    } else {
                        "MADA"
                    }
                    // The values are cast to String?, so a missing key gives null; a null response
                    // leaves these fields and tnxResult unchanged.
                    fortId = response["fort_id"] as String?
                    merchantReference = response["merchant_reference"] as String?
                    tnxResult.value = false to true
                }
                paymentState.value.isLoading = false
            }

            override fun onFailure(request: MutableMap<String, Any>?, response: MutableMap<String, Any>?) {
                tnxResult.value = true to false
                paymentState.value.isLoading = false
            }
        }
    }

    fun buildFortRequest(
        sdkToken: String,
        tokenName: String
    ): FortRequest {

        // The merchant reference is the username plus "-wallet-" and the current epoch millis, so
        // it differs on each call. The amount text is parsed as a double, so non-numeric text
        // throws, and it is scaled to two places half-up, so "7.5" becomes 7.50.
        return FortRequestFactory.buildLannotixRequest(
            session.getUsername(),
            "${session.getUsername()}-wallet-${System.currentTimeMillis()}",
            BigDecimal(amount.value.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP),
            "${session.getUsername()}@mail.example",
            session.getUsername(),
            session.getUserPhone(),
            sdkToken,
            tokenName,
            null
        )
    }

    fun hasUnlinkedCard(): Boolean =
        GameState.cards.count {
            it.key == "5" &&
                    it.foundDateTime == null
        } > 0 &&
                GameState.active

    fun isPhoneValid(
        countryCode: String,
        newNumber: String
    ): Boolean {
        // An empty country code or number returns false without calling the helper.
        return if (countryCode.isNotEmpty() && newNumber.isNotEmpty()) {
            validationUtilsV2.isValidMobileForCountry(
                countryCode = countryCode,
                mobile = newNumber
            )
        } else {
            false
        }
    }
}
