/*
 * Keeps the sign-up form input and the sign-up result as two Compose states and turns screen
 * events into updates. Field events copy their new values into the form state. A submit event
 * builds a request from the current form and the device id, then calls the sign-up use case. Each
 * outcome the use case emits becomes a new account state, per-field errors on the form, or a
 * general error. The screen reads both states and calls resetAccountState to clear a result it has
 * handled.
 */
package net.fendevik.signup.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.signup.data.remote.model.request.SignUpRequest
import net.fendevik.signup.domain.usecase.AndroidIdProvider
import net.fendevik.signup.domain.usecase.SignUpAnalyticsTracker
import net.fendevik.signup.domain.usecase.SignUpUseCase
import net.fendevik.signup.presentation.state.SignUpFormState
import net.fendevik.signup.presentation.state.SignUpState

class SignUpViewModel(
    private val localeUtil: LocaleUtil,
    private val signUpUseCase: SignUpUseCase,
    private val getDeviceIdUseCase: AndroidIdProvider,
    private val logUserSignedUpEvent: SignUpAnalyticsTracker?,
) : ViewModel() {
    /**
     * Every update builds a new account state instead of copying the old one, so each update drops
     * the earlier user, loading flag or error.
     */
    private val _accountState = mutableStateOf(SignUpState())
    val accountState: State<SignUpState> = _accountState
    /**
     * Form updates use copy, so each event changes only its own fields and keeps the others,
     * including any field errors already shown.
     */
    private val _formState = mutableStateOf(SignUpFormState())
    val formState: State<SignUpFormState> = _formState

    init {
        loadDefaultCountryCode()
    }

    /**
     * Notifies analytics when a user signs up.
     *
     * @param userId The ID of the user who signed up.
     * @param userName The name of the user who signed up.
     */
    private fun logUserSignedUp(
        userId: Int,
        userName: String,
    ) = logUserSignedUpEvent?.trackUserSignUp(userId, userName)

    /**
     * Country key "+ke" becomes "KE". A dialing code "+254" with mobile "0712" gives "+254712".
     */
    private fun createAccount() {
        viewModelScope.launch {
            // A device id longer than 15 characters is cut to its first 15; a shorter id passes
            // through unchanged.
            val deviceId = getDeviceIdUseCase.getAndroidId().take(15)
            val countryCode = formState.value.countryKey
                .uppercase(Locale.ENGLISH)
                .replace(oldValue = "+", newValue = "")
            val mobile = formState.value.countryCode + formState.value.mobileNumber.removePrefix("0")

            // Longitude and latitude are left at the request's defaults.
            val request = SignUpRequest(
                countryCode = countryCode,
                gender = "UNSPECIFIED",
                imei = deviceId,
                mobile = mobile,
                name = formState.value.fullName,
                password = formState.value.password,
            )
            // signUp starts its own coroutine, so this one ends as soon as that coroutine is
            // launched.
            signUp(request)
        }
    }

    private fun signUp(registerRequest: SignUpRequest) {
        viewModelScope.launch {
            // The policy flag and dialing code are read from the form when this call is made. The
            // outcomes are collected in order; an Empty outcome shows the loading state.
            signUpUseCase.invoke(
                registerRequest,
                isPolicyAccepted = formState.value.acceptedPolicy,
                countryCode = formState.value.countryCode
            ).collect { result ->
                when (result) {
                    is Outcome.Success -> {
                        _accountState.value = SignUpState(user = result.data)
                        // A null username is logged as an empty string. When no tracker was
                        // injected, nothing is logged.
                        logUserSignedUp(result.data.userId, result.data.username.orEmpty())
                    }

                    is Outcome.Empty -> _accountState.value = SignUpState(isLoading = true)
                    is Outcome.Failure -> result.error.handleResult(::showFieldErrors, ::handleSignUpError)
                }
            }
        }
    }

    /**
     * Each field error is looked up by its own domain-error key. A key that is missing from the
     * map sets that field's error to null, which clears the error left from an earlier attempt.
     */
    private fun showFieldErrors(domainError: Map<DomainError, ApiError>) {
        val formState = _formState.value
        _formState.value = formState.copy(
            fullNameError = domainError.get(DomainError.Unauthorized),
            mobileNumberError = domainError.get(DomainError.Conflict),
            passwordError = domainError.get(DomainError.Offline),
            policyError = domainError.get(DomainError.Maintenance),
        )
    }

    /**
     * HTTP code 302 maps to the invalid-code error. Any other code shows the server's details as a
     * custom message.
     */
    private fun handleSignUpError(error: ApiError.NetWorkError) {
        if (error.httpCode == 302) _accountState.value =
            SignUpState(error = AuthValidationError.InvalidCode)
        else _accountState.value = SignUpState(error = AuthValidationError.CustomMessage(error.details))
    }

    /**
     * Replaces the account state with its defaults, dropping any user or error it held.
     */
    fun resetAccountState() {
        _accountState.value = SignUpState()
    }

    fun loadDefaultCountryCode(): String {
        return if (localeUtil.isArabic()) AppConfig.privacyUrl else AppConfig.termsUrl
    }

    /**
     * Only SubmitRequested does more than update the form. The other events copy their values in
     * without checking them, and each submit starts a new sign-up call.
     */
    fun onEvent(event: SignUpEvent) {
        when (event) {
            is SignUpEvent.SubmitRequested -> createAccount()
            is SignUpEvent.AcceptPolicy -> _formState.value = _formState.value.copy(acceptedPolicy = event.isAccepted)

            is SignUpEvent.CountryCodeChanged -> _formState.value =
                _formState.value.copy(
                    countryCode = event.countryCode,
                    countryKey = event.countryKey
                )

            is SignUpEvent.FullNameChanged -> _formState.value = _formState.value.copy(fullName = event.fullName)
            is SignUpEvent.MobileNumberChanged -> _formState.value = _formState.value.copy(mobileNumber = event.mobileNumber)
            is SignUpEvent.PasswordChanged -> _formState.value = _formState.value.copy(password = event.password)

        }
    }

}
