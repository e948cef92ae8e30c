/*
 * Turns each login Outcome into view-model state. Empty marks loading and Success stores its
 * boolean. A Failure goes to the handleResult extension with two handlers: updateSubErrors takes a
 * map of field errors and writes them into the form state, and handleLoginError maps a network
 * error by HTTP code and details text. Each write to loginState builds a new LoginState, so any
 * field not named takes its default instead of keeping its earlier value.
 */
package net.fendevik.login.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.login.presentation.state.LoginState

class LoginResultCollector(private val model: LoginViewModel) :
    FlowCollector<Outcome<Boolean>> {

    /**
     * Flow collection and direct calls both go through the one handler below.
     */
    override suspend fun emit(value: Outcome<Boolean>) = handleResult(value)

    suspend fun handleResult(result: Outcome<Boolean>) {
        when (result) {
            is Outcome.Empty -> {
                model.loginState.value = LoginState(isLoading = true)
            }
            is Outcome.Failure -> {
                // Which of the two handlers runs is decided inside handleResult.
                result.error.handleResult(::updateSubErrors, ::handleLoginError)
            }
            is Outcome.Success<Boolean> -> {
                model.loginState.value =
                    LoginState(isSuccessful = result.data)
            }
        }
    }

    private fun updateSubErrors(subErrorTypes: Map<DomainError, ApiError>) {
        // Each form error is looked up by its own key, and a key absent from the map yields null,
        // which clears that field's earlier error.
        model.formState.value = model.formState.value.copy(
            mobileNumberError = subErrorTypes[DomainError.Conflict],
            passwordError = subErrorTypes[DomainError.Offline],
            mappingError = subErrorTypes[DomainError.NotFound]
        )
    }

    private fun handleLoginError(error: ApiError.NetWorkError) {
        // For example, a 401 gives ServerFailure whatever the details, and a 500 gives
        // UnknownError.
        when (error.httpCode) {
            // A 400 is matched on its exact details text. Any other text is reported as an unknown
            // error.
            400 ->
                when (error.details) {
                    "User account is locked" -> {
                        model.loginState.value = LoginState(accountIsLocked = true)
                    }

                    "Unknown Error" -> {
                        model.loginState.value = LoginState(error = AuthValidationError.UnknownError)
                    }

                    "Bad credentials" -> {
                        model.loginState.value =
                            LoginState(error = AuthValidationError.InvalidValue)
                    }

                    "invalid_grant" -> {
                        model.loginState.value =
                            LoginState(error = AuthValidationError.GenericFailure)
                    }

                    else -> {
                        model.loginState.value = LoginState(error = AuthValidationError.UnknownError)
                    }
                }

            401 -> model.loginState.value = LoginState(error = AuthValidationError.ServerFailure)
            else -> model.loginState.value = LoginState(error = AuthValidationError.UnknownError)
        }
    }
}
