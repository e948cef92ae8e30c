/*
 * Runs the one-time-password login screen, with onEvent as the single entry point that stores
 * inputs and starts login, resend or the countdown. Login and resend each collect a use-case flow
 * on the io dispatcher and map each Outcome into their own OtpState, while field-level errors go
 * back into the form state. The countdown runs only while countDownTrigger is true and reads the
 * period stored by ReceivedOtpExpirationPeriod, so that event must come first.
 */
package net.fendevik.otp.presentation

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
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.otp.domain.usecase.OtpLoginUseCase
import net.fendevik.otp.domain.usecase.ResendOtpCodeUseCase
import net.fendevik.otp.presentation.state.OtpLoginFormState
import net.fendevik.otp.presentation.state.OtpState

class OtpViewModel(
    private val otpLoginUseCase: OtpLoginUseCase,
    private val resendOtpCodeUseCase: ResendOtpCodeUseCase,
    private val defaultDispatchers: DefaultDispatchers,
) : ViewModel() {

    /**
     * Holds the inputs, the per-field errors and the expiration period in seconds; formState and
     * resendState below track only the login and resend requests.
     */
    private val mutableState = mutableStateOf(OtpLoginFormState())
    val state: State<OtpLoginFormState> = mutableState

    private val mutableFormState = mutableStateOf(OtpState())
    val formState: State<OtpState> = mutableFormState

    private val mutableResendState = mutableStateOf(OtpState())
    val resendState: State<OtpState> = mutableResendState

    /**
     * A StateFlow ignores a set to the value it already holds, so setting true while a countdown
     * runs does not restart it; the countdown sets it back to false on reaching zero.
     */
    private val countDownTrigger = MutableStateFlow(false)

    /**
     * Cold, so nothing counts until the UI collects it; flatMapLatest cancels the running
     * countdown whenever the trigger changes, and a false value gives an empty flow.
     */
    val countDownFlow = countDownTrigger.flatMapLatest { shouldCountDown ->
        flow<Int?> {
            if (shouldCountDown.not()) return@flow

            // Read once per start, so a changed period applies only on the next trigger; a
            // negative period emits nothing.
            var remainingTime = state.value.otpExpirationPeriod
            if (remainingTime < 0) return@flow

            emit(remainingTime)
            delay(1000L)

            while (true) {
                // With 120 seconds the flow emits 120 down to 0, one second apart, then clears the
                // trigger so a later resend can start a new countdown.
                if (remainingTime == 0) {
                    countDownTrigger.value = false
                }

                remainingTime--
                if (remainingTime < 0) break

                emit(remainingTime)
                delay(1000L)
            }
        }.flowOn(Dispatchers.Default)
    }

    fun onEvent(event: OtpEvent) {
        when (event) {
            is OtpEvent.ReceivedMobileNumber -> {
                mutableState.value = mutableState.value.copy(mobileNumber = event.mobileNumber)
            }

            is OtpEvent.ReceivedOtpExpirationPeriod -> {
                // The period arrives in minutes, e.g. 2 becomes 120 seconds for the countdown.
                mutableState.value = mutableState.value.copy(
                    otpExpirationPeriod = event.expirationPeriod * 60 // to change to seconds
                )

                triggerCountDown()
            }

            is OtpEvent.OtpCodeChanged -> {
                mutableState.value = mutableState.value.copy(otpCode = event.otpCode)
                // Editing the code clears a failed login result and the code's field error, so
                // stale errors disappear as the user types.
                if (formState.value.isSuccessful == false || formState.value.error != null) {
                    mutableFormState.value = OtpState()
                }
                if (state.value.otpCodeError != null) {
                    mutableState.value = mutableState.value.copy(otpCodeError = null)
                }
            }

            OtpEvent.ResendClicked -> {
                resendOtpCode(state.value.mobileNumber)
            }

            OtpEvent.LoginClicked -> {
                login(
                    mobileNumber = state.value.mobileNumber,
                    otpCode = state.value.otpCode
                )
            }
        }
    }

    private fun login(mobileNumber: String, otpCode: String) = viewModelScope.launch(defaultDispatchers.io) {
        otpLoginUseCase.login(
            mobileNumber = mobileNumber,
            otpCode = otpCode,
        ).collect {
            when (it) {
                is Outcome.Success -> {
                    mutableFormState.value = OtpState(isSuccessful = true)
                }

                is Outcome.Empty -> {
                    // Empty is treated as the request being in flight and shown as loading.
                    mutableFormState.value = OtpState(isLoading = true)
                }

                is Outcome.Failure -> {
                    // Domain sub-errors are applied to the form fields, HTTP errors to the login
                    // request state.
                    it.error.handleResult(
                        onDomainError = { subErrorTypes ->
                            applyLoginSubErrors(subErrorTypes)
                        },
                        onHttpError = { error ->
                            applyLoginError(error)
                        },
                    )
                }
            }
        }
    }

    private fun resendOtpCode(mobileNumber: String) = viewModelScope.launch(defaultDispatchers.io) {
        resendOtpCodeUseCase.resend(mobileNumber = mobileNumber).collect {
            when (it) {
                is Outcome.Success -> {
                    mutableResendState.value = OtpState(
                        isSuccessful = it.data.result
                    )

                    // Only a confirmed resend triggers the countdown, and it takes effect only
                    // when the trigger is false, that is before the first countdown or after the
                    // last one reached zero.
                    if (it.data.result) {
                        triggerCountDown()
                    }
                }

                is Outcome.Empty -> {
                    mutableResendState.value = OtpState(isLoading = true)
                }

                is Outcome.Failure -> {
                    it.error.handleResult(
                        onDomainError = { subErrorTypes ->
                            applyResendSubErrors(subErrorTypes)
                        },
                        onHttpError = { error ->
                            applyResendError(error)
                        },
                    )
                }
            }
        }
    }

    /**
     * Keys absent from the map read as null, so each call also clears errors from an earlier
     * attempt, e.g. a map holding only Timeout sets otpCodeError and nulls the other two.
     */
    private fun applyLoginSubErrors(subErrorTypes: Map<DomainError, ApiError?>) {
        mutableState.value = state.value.copy(
            mobileNumberError = subErrorTypes[DomainError.Conflict],
            otpCodeError = subErrorTypes[DomainError.Timeout],
            mappingError = subErrorTypes[DomainError.NotFound],
        )
        // Resets the login state so the loading set by Empty is cleared; the errors now live in
        // the form state.
        mutableFormState.value = OtpState()
    }

    private fun applyLoginError(error: ApiError.NetWorkError) {
        // Only 400 responses are told apart by their details text; unmatched texts and codes other
        // than 400 and 401 fall back to UnknownError.
        mutableFormState.value = when (error.httpCode) {
            400 -> OtpState(
                isSuccessful = false, error = when (error.details) {
                    "User account is locked" -> AuthValidationError.EmptyField
                    "Bad credentials" -> AuthValidationError.InvalidValue
                    "invalid_grant" -> AuthValidationError.InvalidLength
                    else -> AuthValidationError.UnknownError
                }
            )

            401 -> OtpState(error = AuthValidationError.ServerFailure)
            else -> OtpState(error = AuthValidationError.UnknownError)
        }
    }

    private fun applyResendSubErrors(subErrorTypes: Map<DomainError, ApiError?>) {
        mutableState.value = state.value.copy(
            mobileNumberError = subErrorTypes[DomainError.Conflict]
        )

        // Cleared so the resend loading state does not persist after a domain failure.
        mutableResendState.value = OtpState()
    }

    private fun applyResendError(error: ApiError.NetWorkError) {
        // Server details are shown as given unless they are the generic text, which maps to
        // UnknownError.
        mutableResendState.value = if (error.details != "Unknown Error") {
            OtpState(error = AuthValidationError.CustomMessage(error.details))
        } else {
            OtpState(error = AuthValidationError.UnknownError)
        }
    }

    private fun triggerCountDown() {
        countDownTrigger.value = true
    }
}
