/*
 * Drives an OTP-confirmed wallet credit transfer. It exposes the endpoint, path, headers and
 * request body that a resend-OTP component uses, and a countdown restarted through a retry
 * trigger. It also holds a Compose state for the transfer result. sendCredit builds the request
 * from the form values, calls the send use case, and replaces the whole state with a new
 * SendCreditState for each emitted Outcome. The trigger fires once at construction, so the first
 * countdown starts with no user action.
 */
package net.fendevik.wallet.otp.presentation

import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fendevik.walletrecharge.data.remote.dto.request.WalletOtpRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BaseApp
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.otp.presentation.RetryTrigger
import net.fendevik.otp.presentation.retryableFlow
import net.fendevik.wallet.sendcredit.data.request.SendCreditRequest
import net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase
import net.fendevik.wallet.sendcredit.presentation.state.SendCreditState

class OtpWalletViewModel(
    private val sendCreditUseCase: SendCreditUseCase,
    private val apiEndpoint: AppConfigStrings,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil,
    private val currencyPrice: CurrencyFormatter,
) : ViewModel() {

    val apiUrl: String = apiEndpoint.apiUrl_v2

    /**
     * Reads the username from the session. transferRequest sends this value as the mobile number.
     */
    private val sessionToken
        get() = session.getUsername()

    val resendOtpPath = "user/resend-otp-v2"
    /**
     * Recomputed on every read, so language, token and user id match the session at that moment.
     * The version text keeps only digits and dots. The userId segment is added only when the id is
     * non-empty.
     */
    val requestHeaders: Map<String, String?>
        get() = mapOf(
            "Accept-Language" to localeUtil.getCurrentLanguage(),
            "User-Agent" to "os=android appVersion=${"426.1".replace(Regex("[^\\d.]"), "")}" +
                    if (session.getUserId().isNotEmpty()) " userId=${session.getUserId()}" else "",
            "Content-Type" to "application/json",
            "Authorization" to "Bearer ${session.getAccessToken()}",
            "X-User-Device-ID" to Settings.Secure.getString(
                BaseApp.instance.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )

    /**
     * A getter, so each read builds a new request from the current session username.
     */
    val transferRequest
        get() = WalletOtpRequest(
            mobile = sessionToken,
            otpType = "wallet_transfer"
        )

    private val mutableState: MutableState<SendCreditState> = mutableStateOf(SendCreditState())

    /**
     * Read-only view of mutableState; only this class writes the state.
     */
    val state: State<SendCreditState> = mutableState

    var countDown = mutableStateOf(0)
        private set

    private val retryTrigger = RetryTrigger()

    /**
     * Re-firing the trigger makes retryableFlow rebuild the countdown flow, and resend is flagged
     * as enabled.
     */
    fun retry() {
        retryTrigger.retry()
        resendEnabled.value = true
    }

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in declaration
     * order. If it came later, retry() in init would write to it before it was set.
     */
    private val resendEnabled = mutableStateOf(false)

    init {
        retry()
    }

    // Counts down from the current value to zero, one step per second, restarted on every retry.
    val countDownFlow = retryableFlow(retryTrigger) {
        (countDown.value downTo 0).asFlow().onEach { delay(1000) }
    }

    fun sendCredit(
        contactPhone: String?,
        countryCodeValue: String,
        sendTo: String,
        amount: String,
        message: String?,
        sendFrom: String?,
        otp: String
    ) {
        viewModelScope.launch {
            // With no contact phone, the typed number gets the country code prepended: code 20 and
            // "+123" give "20123". A contact's number only loses its plus signs.
            val sendToValue = when (contactPhone) {
                null -> {
                    val result = countryCodeValue + sendTo.replace("+", "")
                    result
                }

                else -> sendTo.replace("+", "")
            }
            // The amount must parse as a number, for example "12.5" gives 12.5.
            val amountValue = amount.toDouble()
            // Comes from the global AppConfig, not from countryCodeValue.
            val countryCode = AppConfig.countryCode
            // Falls back to a fixed currency code when the formatter returns null.
            val currencyCode = currencyPrice.getCurrencyCode2(AppConfig.countryCode)
                ?: "SAR"
            // A null message or sender name is sent as an empty string.
            val messageValue = message ?: ""
            val sendFormValue = sendFrom ?: ""

            // collect suspends until the use case flow completes, and each emission replaces the
            // previous state.
            sendCreditUseCase.send(
                SendCreditRequest(
                    amount = amountValue,
                    countryCode = countryCode,
                    currency = currencyCode,
                    message = messageValue,
                    optionalUserName = sendFormValue,
                    toMobileNumber = sendToValue,
                    otp = otp
                )
            ).collect { result ->
                when (result) {
                    is Outcome.Empty -> {
                        // An Empty outcome is shown as loading.
                        mutableState.value = SendCreditState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        mutableState.value = SendCreditState(sendCreditDone = true)
                    }

                    is Outcome.Failure -> {
                        // For domain errors, the state takes the NotFound entry from the created
                        // exception, which is null if that entry is absent.
                        result.error.handleResult(
                            onDomainError = { _ ->
                                mutableState.value = SendCreditState(
                                    error = result.error.createException().errors[DomainError.NotFound]
                                )
                            },
                            onHttpError = { error ->
                                mutableState.value = SendCreditState(error = error)
                            }
                        )
                    }
                }
            }
        }
    }
}
