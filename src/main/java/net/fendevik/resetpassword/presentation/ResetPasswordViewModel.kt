/*
 * Runs a two-step password reset: sendSMSCode asks the forget-password use case for an SMS code,
 * and resetPassword submits the new password with that code. Each use-case flow is collected in
 * viewModelScope. Every Outcome replaces a whole Compose state object: Empty means loading,
 * Success sets the result, and Failure is split by handleResult into a domain-error map or a
 * network error. A successful SMS request sets countDownTrigger, which drives countDownFlow.
 */
package net.fendevik.resetpassword.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.resetpassword.domain.usecase.ForgetPasswordUseCase
import net.fendevik.resetpassword.domain.usecase.ResetPasswordUseCase
import net.fendevik.resetpassword.presentation.state.GeneralRestPasswordState
import net.fendevik.resetpassword.presentation.state.UserErrorState

class ResetPasswordViewModel(
    private val forgetPasswordUseCase: ForgetPasswordUseCase,
    private val resetPasswordUseCase : ResetPasswordUseCase
) : ViewModel() {

    /**
     * Every update assigns a fresh object, so fields of the previous value such as isLoading are
     * dropped rather than merged.
     */
    private val forgetPasswordMutableState = mutableStateOf(GeneralRestPasswordState())
    val forgetPasswordState: State<GeneralRestPasswordState> = forgetPasswordMutableState

    private val resetPasswordMutableState = mutableStateOf(GeneralRestPasswordState())
    val resetPasswordState: State<GeneralRestPasswordState> = resetPasswordMutableState

    private val resetErrorMutableState = mutableStateOf(UserErrorState())
    val resetErrorState: State<UserErrorState> = resetErrorMutableState

    /**
     * A true value starts the countdown. The trigger must go back to false before another true has
     * any effect, because a MutableStateFlow ignores assigning the value it already holds.
     */
    val countDownTrigger = MutableStateFlow(false)

    // Emits 60 down to 0, one value per second, and clears the trigger when it reaches zero.
    val countDownFlow = countDownTrigger.flatMapLatest {
        flow {
            // A false trigger gives an empty inner flow, so setting false stops a running count
            // and emits nothing.
            if (!it) return@flow

            var remainingTime = 60
            emit(remainingTime)
            delay(1000)

            while (true) {
                // Runs one second after 0 is emitted. Resetting the trigger makes flatMapLatest
                // cancel this flow and lets the next true restart from 60. If that cancellation
                // has not landed yet, the decrement to -1 ends the flow anyway.
                if (remainingTime == 0) countDownTrigger.value = false
                remainingTime -= 1
                if (remainingTime < 0) return@flow
                emit(remainingTime)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
    }

    fun resetPassword(countryCode: String, mobile: String, newPassword: String, smsCode: String) {
        viewModelScope.launch {
            resetPasswordUseCase.resetPassword(countryCode, mobile, newPassword, smsCode).collect {
                // A domain-error map goes to the field errors, and a network error goes to the
                // general reset state.
                when (it) {
                    is Outcome.Empty -> resetPasswordMutableState.value = GeneralRestPasswordState(isLoading = true)
                    is Outcome.Failure -> it.error.handleResult(
                            { domainError -> applyDomainErrors(domainError) },
                            { error -> applyResetError(error) })
                    is Outcome.Success -> resetPasswordMutableState.value = GeneralRestPasswordState(isSuccessful = it.data as Boolean)
                }
            }
        }
    }

    fun sendSMSCode(countryCode: String, mobile: String) {
        viewModelScope.launch {
            forgetPasswordUseCase.requestReset(countryCode, mobile).collect {
                when (it) {
                    is Outcome.Empty -> forgetPasswordMutableState.value = GeneralRestPasswordState(isLoading = true)
                    is Outcome.Failure -> it.error.handleResult(
                            { subErrorTypes -> forgetPasswordMutableState.value = GeneralRestPasswordState(error = AuthValidationError.InvalidValue) },
                            { error -> applySendSmsError(it.error, error) })
                    is Outcome.Success -> {
                        val response = it.data
                        // A false status does not start the countdown, but it still replaces the
                        // loading state with isSuccessful false.
                        if (response.status) {
                            countDownTrigger.value = true
                        }
                        forgetPasswordMutableState.value = GeneralRestPasswordState(isSuccessful = response.status)
                    }
                }
            }
        }
    }

    private fun applySendSmsError(
        baseErrorResponse: BaseErrorResponse,
        error: ApiError.NetWorkError
    ) {
        when {
            // Any code other than 400, such as a 500, shows the message from the error response.
            error.httpCode == 400 -> {
                forgetPasswordMutableState.value =
                    GeneralRestPasswordState(error = AuthValidationError.InvalidValue)
            }

            else -> {
                forgetPasswordMutableState.value =
                    GeneralRestPasswordState(error = AuthValidationError.CustomMessage(baseErrorResponse.message))
            }
        }
    }

    private fun applyDomainErrors(domainError: Map<DomainError, ApiError>) {
        // Keys missing from the map give null sub-errors. Resetting the state also clears the
        // loading flag.
        resetErrorMutableState.value = UserErrorState(passwordSubError = domainError[DomainError.Offline], smsCodeSubError = domainError[DomainError.Cancelled])
        resetPasswordMutableState.value = GeneralRestPasswordState()
    }

    private fun applyResetError(error: ApiError.NetWorkError) {
        when {
            // Only this exact details text maps to the generic error. Any other text is shown as
            // given.
            error.details == "Unknown Error" -> resetPasswordMutableState.value = GeneralRestPasswordState(error = AuthValidationError.UnknownError)
            else -> resetPasswordMutableState.value = GeneralRestPasswordState(error = AuthValidationError.CustomMessage(error.details))
        }
    }
}
