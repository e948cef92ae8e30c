/*
 * Drives a Qitaf points flow in two steps, requesting an OTP and then redeeming points, and
 * exposes the results as Compose state. Each step launches a use case in viewModelScope and turns
 * every Outcome it emits into a fresh QitafUiState. Empty means loading, Success means data and
 * Failure means error. The OTP and redeem steps write to separate states. The entered amount is
 * reduced to digits on input and checked by two validators. A retry trigger shared with
 * countDownFlow restarts the countdown when resendOtp is called.
 */
package net.fendevik.wallet.qitaf.presentation

import androidx.compose.runtime.MutableState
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
import net.fendevik.otp.presentation.RetryTrigger
import net.fendevik.otp.presentation.retryableFlow
import net.fendevik.wallet.qitaf.data.request.RedeemPointsRequest
import net.fendevik.wallet.qitaf.domain.usecase.SendQitafOtpUsecase
import net.fendevik.wallet.qitaf.domain.usecase.SendRedeemPointsQitafUsecase

class QitafViewModel(
    private val sendQitafOtpUsecase: SendQitafOtpUsecase,
    private val sendRedeemPointsUsecase: SendRedeemPointsQitafUsecase,
    private val session: SessionV2
) : ViewModel() {
    private var _amount: MutableState<String> = mutableStateOf("")
    val amount: State<String> = _amount
    /**
     * Must be declared before countDownFlow, because property initializers run in order and that
     * flow captures this trigger.
     */
    private var retryTrigger = RetryTrigger()
    private val isLoading = mutableStateOf(false)

    // Emits 57 down to 0, one value per second, restarting whenever the retry trigger fires
    val countDownFlow: Flow<Int> = retryableFlow(retryTrigger) {
        (57 downTo 0).toList().asFlow().onEach { delay(1000) }
    }

    private val _otpUiState = mutableStateOf(QitafUiState())
    val otpUiState: State<QitafUiState> = _otpUiState
    private val _redeemUiState = mutableStateOf(QitafUiState())
    val redeemUiState: State<QitafUiState> = _redeemUiState
    fun isAmountValid(): Boolean {
        // amount normally holds only digits because updateAmount filters it, so this rejects empty
        // text and leading zeros. For example, "0" and "05" fail and "250" passes.
        return amount.value.isNotEmpty() && amount.value[0].isDigit()
                && amount.value[0] != '0'
    }

    fun isAmountInRange(amount: Double): Boolean {
        // A closed range, so both 1.0 and 5000.0 pass, while 0.5 and 5000.01 fail.
        return amount in 1.0..5000.0
    }

    fun resendOtp() {
        retryTrigger.retry()
        isLoading.value = true
    }

    fun clearData() {
        // These change fields on the current state objects instead of assigning new ones. The next
        // Outcome from a collector replaces the whole object anyway.
        _otpUiState.value.data = null
        _redeemUiState.value.data = null
    }

    fun clearErrors() {
        _otpUiState.value.error = null
        _redeemUiState.value.error = null
    }

    fun sendQitafOtp() {
        viewModelScope.launch {
            // Each call starts its own collector, and collectors stop when viewModelScope is
            // cancelled.
            sendQitafOtpUsecase.invoke(session.getAccessToken()).collect { resource ->
                when (resource) {
                    is Outcome.Empty -> {
                        // Replacing the state drops any earlier data or error while loading.
                        _otpUiState.value = QitafUiState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        _otpUiState.value =
                            QitafUiState(data = resource.data, isLoading = false)
                    }

                    is Outcome.Failure -> resource.error.handleResult(
                        onDomainError = {
                            _otpUiState.value = QitafUiState(
                                error = resource.error.createException().errors[DomainError.NotFound],
                                isLoading = false
                            )
                        },
                        onHttpError = {
                            _otpUiState.value = QitafUiState(
                                error = it,
                                isLoading = false
                            )
                        }
                    )
                }
            }
        }
    }

    fun sendQitafRedeemPoints(otp: String, amount: String) {
        viewModelScope.launch {
            // Built from the arguments, not from the amount state. Callers pass the value they
            // want sent.
            val request = RedeemPointsRequest(otp, amount)
            // Unlike the OTP call, this call receives no access token from session.
            sendRedeemPointsUsecase(request).collect { resource ->
                when (resource) {
                    is Outcome.Empty -> {
                        _redeemUiState.value = QitafUiState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        _redeemUiState.value =
                            QitafUiState(data = resource.data, isLoading = false)
                    }

                    is Outcome.Failure -> resource.error.handleResult(
                        onDomainError = {
                            _redeemUiState.value = QitafUiState(
                                error = resource.error.createException().errors[DomainError.NotFound],
                                isLoading = false
                            )
                        }, onHttpError = {
                            _redeemUiState.value = QitafUiState(
                                error = it,
                                isLoading = false
                            )
                        }
                    )
                }
            }
        }
    }

    fun updateAmount(amount: String) {
        // Any non-digit characters are removed. For example, "1,250" becomes "1250", and "12.5"
        // becomes "125" because the decimal point is dropped.
        this._amount.value = amount.filter { it.isDigit() }
    }
}
