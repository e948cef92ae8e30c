/*
 * Holds the login screen's state and turns UI events into work. Pre-auth, login and form state are
 * Compose mutable state that the result collectors write to, and the UI reads each one through a
 * read-only State over the same object. Field events copy the form state. Submit events launch a
 * use-case flow in viewModelScope and collect it with a new result collector each time, so
 * collection stops when the view model is cleared.
 */
package net.fendevik.login.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.login.domain.usecase.LoginUseCase
import net.fendevik.login.domain.usecase.PreAuthUseCase
import net.fendevik.login.presentation.state.LoginFormState
import net.fendevik.login.presentation.state.LoginState
import net.fendevik.login.presentation.state.OtpLoginState

class LoginViewModel(
    private val preAuthUseCase: PreAuthUseCase,
    private val loginUseCase: LoginUseCase
) : ViewModel() {
    //Pre-auth State
    internal val preAuthState = mutableStateOf(OtpLoginState())
    val preAuthStateFlow: State<OtpLoginState> = preAuthState

    //Login State
    internal val loginState = mutableStateOf(LoginState())
    val loginStateFlow: State<LoginState> = loginState

    internal val formState = mutableStateOf(LoginFormState())
    val formStateFlow: State<LoginFormState> = formState

    /**
     * Drops any OTP response, error or lock flag by going back to the default state.
     */
    fun resetPreAuthState() {
        preAuthState.value = OtpLoginState()
    }

    private fun login(mobileNumber: String, password: String) {
        viewModelScope.launch {
            loginUseCase.login(mobileNumber, password)
                .collect(LoginResultCollector(this@LoginViewModel))
        }
    }

    private fun preAuth(countryCode: String, mobileNumber: String) {
        viewModelScope.launch {
            preAuthUseCase.preAuthenticate(countryCode, mobileNumber)
                .collect(PreAuthResultCollector(this@LoginViewModel))
        }
    }

    fun handleEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.MobileNumberChanged -> {
                formState.value = formState.value.copy(mobileNumber = event.mobileNumber)
            }

            is LoginEvent.PasswordChanged -> {
                formState.value = formState.value.copy(password = event.password)
            }

            is LoginEvent.CountryCodeChanged -> {
                formState.value = formState.value.copy(countryCode = event.countryCode)
            }

            is LoginEvent.SubmitLogin -> {
                // Country code and number are sent separately. removePrefix strips only one
                // leading zero, so "0555" becomes "555" and "00555" becomes "0555".
                preAuth(formState.value.countryCode, formState.value.mobileNumber.removePrefix("0"))
            }

            is LoginEvent.SubmitPasswordLogin -> {
                // When the event has no number, the country code and form number are joined, so
                // "+1" and "0555" give "+1555". A number from the event gets no country code
                // added.
                if (event.mobileNumber == null)
                    login(
                        formState.value.countryCode + formState.value.mobileNumber.removePrefix("0"),
                        formState.value.password
                    )
                else login((event.mobileNumber).removePrefix("0"), formState.value.password)
            }
        }
    }
}
