/*
 * Drives the change-password screen: it validates the input, runs the change-password flow and
 * exposes the result as Compose state. changePassword stops when validation reports errors.
 * Otherwise each Outcome from the use case replaces the whole ChangePasswordState, so loading,
 * success and error are never set together. After the screen reacts to success, it calls
 * onSuccessHandled to clear the flag.
 */
package net.fendevik.changepassword.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase
import net.fendevik.changepassword.domain.usecases.PasswordValidator
import net.fendevik.changepassword.presentation.state.ChangePasswordState
import net.fendevik.changepassword.presentation.state.PasswordError
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.resetpassword.data.remote.response.StatusResponse
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase

class ChangePasswordViewModel(
    private val mChangePasswordUseCase: ChangePasswordUseCase,
    private val mLogoutUseCase: LogoutUseCase,
    val passwordValidator: PasswordValidator,
) : ViewModel() {
    private val _state = mutableStateOf(ChangePasswordState())
    val state: State<ChangePasswordState> = _state

    /**
     * Runs in viewModelScope and returns the Job, so callers can wait for the logout or cancel it.
     */
    fun logout(): Job = viewModelScope.launch {
        mLogoutUseCase.logout(clearPreferences = false)
    }

    /**
     * The screen acts on isSuccessful during composition; clearing it stops a second pop and toast.
     */
    fun onSuccessHandled() {
        _state.value = _state.value.copy(isSuccessful = false)
    }

    fun changePassword(
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String,
    ) {
        val passwordErrors = passwordValidator.validate(
            currentPassword = currentPassword,
            newPassword = newPassword,
            confirmNewPassword = confirmNewPassword,
        )

        if (passwordErrors != null) {
            // The inner check repeats the validator's own rule, so any non-null result returns
            // here before the API call.
            _state.value = ChangePasswordState(passwordErrors = passwordErrors)
            if (_state.value.passwordErrors != PasswordError()) {
                return
            }
        } else {
            // Clears errors left over from an earlier attempt.
            _state.value = ChangePasswordState()
        }

        // Launched in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            mChangePasswordUseCase.changePassword(
                oldPassword = currentPassword,
                newPassword = newPassword,
            )
                .catch {
                    // Exceptions thrown upstream while the flow runs, such as from the API call,
                    // become responseErr instead of ending the coroutine with an error.
                    _state.value = ChangePasswordState(responseErr = it.message)
                }
                .collect { outcome ->
                    when (outcome) {
                        is Outcome.Success -> {
                            val response = outcome.data as StatusResponse
                            // A status of false leaves isSuccessful false and shows no error
                            // message.
                            _state.value = ChangePasswordState(isSuccessful = response.status)
                        }
                        is Outcome.Empty -> {
                            _state.value = ChangePasswordState(isLoading = true)
                        }
                        is Outcome.Failure -> {
                            _state.value = ChangePasswordState(
                                responseErr = (outcome.error as BaseErrorResponse).message,
                            )
                        }
                    }
                }
        }
    }
}
