/*
 * Drives a screen that sends an OTP and then redeems loyalty points with it, exposing each
 * request's progress as Compose state. Both requests run on the IO dispatcher and turn every
 * Outcome from their use case into a new LoyalityState, so otpState and redeemState always reflect
 * only the latest emission. countDownFlow is built by retryableFlow around the same trigger that
 * resendOtp fires, and counts down from countDownSeconds.
 */
package net.fendevik.wallet.loyalitypoints.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.wallet.loyalitypoints.data.request.LoyalityRedeemPointRequest
import net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityOtpUsecase
import net.fendevik.wallet.loyalitypoints.domain.usecase.SendLoyalityRedeemPointsUsecase
import net.fendevik.otp.presentation.RetryTrigger
import net.fendevik.otp.presentation.retryableFlow

class LoyalityPointsViewModel(
    private val sendLoyalityOtpUsecase: SendLoyalityOtpUsecase,
    private val sendLoyalityRedeemPointsUsecase: SendLoyalityRedeemPointsUsecase,
    private val session: SessionV2,
    private val defaultDispatchers: DefaultDispatchers,
    private val validationUtilsV2: PhoneNumberHelper
) : ViewModel() {
    private val _phoneNumber = mutableStateOf("")
    val phoneNumber: State<String> = _phoneNumber
    private val retryTrigger = RetryTrigger()
    private val resendRequested = mutableStateOf(false)
    private val countDownSeconds = mutableStateOf(0)
    /**
     * The countdown length is read from countDownSeconds each time createCountDownFlow runs, so
     * setCountDownSeconds must be called before the flow is collected or retried.
     */
    val countDownFlow = retryableFlow(retryTrigger) {
        createCountDownFlow()
    }

    private val _otpState = mutableStateOf(LoyalityState())
    val otpState: State<LoyalityState> = _otpState

    private val _redeemState = mutableStateOf(LoyalityState())
    val redeemState: State<LoyalityState> = _redeemState

    val phoneInput = mutableStateOf("")

    init {
        // Drops the first three characters of the username; a username shorter than three
        // characters makes substring throw here, during construction.
        phoneInput.value = session.getUsername().substring(3)
    }


    /**
     * Emits N down to 0, each after a one-second delay: with N = 3 it emits 3, 2, 1, 0 over four
     * seconds. With 0 it emits a single 0 after one second, and a negative value gives an empty
     * flow.
     */
    private fun createCountDownFlow(): Flow<Int> {
        return (countDownSeconds.value downTo 0).toList().asFlow()
            .onEach {
                delay(1000)
            }
    }

    /**
     * Mutates fields of the current state objects instead of assigning new ones, which is why
     * LoyalityState keeps these fields as var.
     */
    fun clearErrors() {
        _otpState.value.error = null
        _redeemState.value.error = null
    }

    fun clearLoyalityResponses() {
        _otpState.value.loyalityResponseState = null
        _redeemState.value.loyalityResponseState = null
    }

    fun isPhoneNumberValid(): Boolean {
        // Checks the digits-only value from updatePhoneNumber, not phoneInput: "123" passes, while
        // "0123" and "" fail.
        return phoneNumber.value.isNotEmpty() && phoneNumber.value[0].isDigit() && phoneNumber.value[0] != '0'
    }

    fun resendOtp() {
        retryTrigger.retry()
        resendRequested.value = true
    }

    fun sendLoyalityOtp(countryCode: String, type: Int) {
        viewModelScope.launch(defaultDispatchers.io) {
            // Only one leading zero is removed: code "+20" and input "0123" give "+20123".
            val phone = countryCode + phoneInput.value.removePrefix("0")
            sendLoyalityOtpUsecase(phone, type).collect { outcome ->
                when (outcome) {
                    is Outcome.Empty -> _otpState.value = LoyalityState(isLoading = true)
                    is Outcome.Failure -> handleResult(outcome.error, {
                        // The first handleResult branch takes the NotFound entry from the
                        // exception's error map, which may be null. The second branch stores the
                        // ApiError it is handed.
                        _otpState.value =
                            LoyalityState(error = outcome.error.createException().errors[DomainError.NotFound])

                    }, {
                        _otpState.value = LoyalityState(error = it)
                    })

                    is Outcome.Success -> {
                        _otpState.value = LoyalityState(loyalityResponseState = outcome.data)
                    }
                }
            }
        }
    }

    fun sendLoyalityRedeemPoints(
        countryCode: String,
        otp: String,
        amount: String,
        loyalityType: Int
    ) {
        viewModelScope.launch(defaultDispatchers.io) {
            // The number the OTP went to (the screen's phone argument); phoneInput holds the points here.
            val phone = countryCode + phoneNumber.value.removePrefix("0")
            val request =
                LoyalityRedeemPointRequest(
                    phone,
                    otp,
                    amount,
                    loyalityType
                )
            sendLoyalityRedeemPointsUsecase(request).collect { outcome ->
                when (outcome) {
                    is Outcome.Empty -> _redeemState.value = LoyalityState(isLoading = true)
                    is Outcome.Failure -> handleResult(outcome.error, {
                        _redeemState.value =
                            LoyalityState(error = outcome.error.createException().errors[DomainError.NotFound])

                    }, {
                        _redeemState.value = LoyalityState(error = it)
                    })

                    is Outcome.Success -> {
                        _redeemState.value = LoyalityState(loyalityResponseState = outcome.data)
                    }
                }
            }
        }
    }

    fun updatePhoneNumber(amount: String) {
        // Keeps only digits, so "1,200" becomes "1200".
        _phoneNumber.value = amount.filter { it.isDigit() }
    }

    fun formatPhoneInput(phoneNumber: String) {
        phoneInput.value = phoneNumber.replace(" ", "")
    }

    /**
     * Scales the value given by the backend by 58 to get the countdown length in seconds.
     */
    fun setCountDownSeconds(seconds: Int) {
        // For example, 2 gives a 116-second countdown.
        countDownSeconds.value = (seconds*58)
    }

    fun hasInput() = phoneInput.value.isNotEmpty()

    fun isAmountValid(amount: Double): Boolean {
        // Both bounds are inclusive, so 1.0 and 5000.0 are valid.
        return amount in 1.0..5000.0
    }

}
