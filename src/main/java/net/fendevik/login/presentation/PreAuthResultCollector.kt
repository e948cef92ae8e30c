/*
 * Turns each pre-auth Outcome into OtpLoginState on the view model. Empty marks loading and
 * Success stores the OtpResponse. A Failure goes to the handleResult extension with two handlers:
 * one takes a map of field errors and the other maps a network error by HTTP code and details
 * text. Each write builds a new OtpLoginState, so any field not named takes its default.
 */
package net.fendevik.login.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.login.data.response.OtpResponse
import net.fendevik.login.presentation.state.OtpLoginState

class PreAuthResultCollector(private val model: LoginViewModel) :
    FlowCollector<Outcome<OtpResponse>> {

    /**
     * Every value the pre-auth flow emits goes through handleResult.
     */
    override suspend fun emit(value: Outcome<OtpResponse>) = handleResult(value)

    suspend fun handleResult(result: Outcome<OtpResponse>) {
        when (result) {
            is Outcome.Empty -> {
                model.preAuthState.value = OtpLoginState(isLoading = true)
            }

            is Outcome.Failure -> {
                result.error.handleResult(::updateSubErrors, ::handlePreAuthError)
            }

            is Outcome.Success<OtpResponse> -> {
                model.preAuthState.value = OtpLoginState(otpLoginResponse = result.data)
            }
        }
    }

    /**
     * Only the mobile number error is written to the form here. Password and mapping errors keep their current
     * values.
     */
    private fun updateSubErrors(subErrorTypes: Map<DomainError, ApiError>) {
        // A missing Conflict key yields null, which clears an earlier mobile number error.
        model.formState.value = model.formState.value.copy(
            mobileNumberError = subErrorTypes[DomainError.Conflict],
        )
        // Loading is turned off here. Because a new state is built, any earlier response, error or
        // lock flag is dropped too.
        model.preAuthState.value = OtpLoginState(isLoading = false)
    }

    private fun handlePreAuthError(error: ApiError.NetWorkError) {
        when (error.httpCode) {
            // Matched on the exact details text. There is no "invalid_grant" case here, and other
            // text is reported as an unknown error.
            400 ->
                when (error.details) {
                    "User account is locked" -> {
                        // A locked account sets only the lock flag and no error value.
                        model.preAuthState.value = OtpLoginState(accountIsLocked = true)
                    }

                    "Unknown Error" -> {
                        model.preAuthState.value =
                            OtpLoginState(error = AuthValidationError.UnknownError)
                    }

                    "Bad credentials" -> {
                        model.preAuthState.value =
                            OtpLoginState(
                                error = AuthValidationError.InvalidValue
                            )
                    }

                    else -> {
                        model.preAuthState.value =
                            OtpLoginState(error = AuthValidationError.UnknownError)
                    }
                }

            // For example, a 401 gives ServerFailure whatever the details, and any code other than
            // 400 or 401 gives UnknownError.
            401 -> model.preAuthState.value =
                OtpLoginState(error = AuthValidationError.ServerFailure)

            else -> model.preAuthState.value = OtpLoginState(error = AuthValidationError.UnknownError)
        }
    }
}
