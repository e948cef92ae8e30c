/*
 * Drives the registration form: onEvent turns each AuthEvent into an update of two state flows,
 * one for the form fields and one for phone number input. Field changes recompute
 * canRegisterClicked through isFormValid, passing the new value because the stored state still
 * holds the old one inside update. Submitting reads both states, runs RegisterFlow on the
 * repository's IO dispatcher, and routes loading, errors and results back into this view model
 * through the Login lambdas and collectors.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState

class RegisterFormViewModel(
    private val registerRepository: RegisterRepository,
    val fendevikAnalytics: AnalyticsTracker,
    featureFlags: FeatureFlagSource
) : ViewModel() {

    // Centralized state for register feature
    val registerState = MutableStateFlow(
        RegisterState(
            isNewLogo = featureFlags.isNewLogoEnabled() ?: false
        )
    )

    /**
     * Phone input state is kept apart from registerState, and isFormValid reads its
     * isValidPhoneNumber() by default.
     */
    val phoneNumberState = MutableStateFlow(PhoneNumberState())

    /**
     * Each argument defaults to the current stored value, so a caller overrides only the field it
     * is changing. The form is valid only when username and password are non-empty, the phone is
     * valid and privacy is accepted; for example, username "a" with an empty password gives false.
     */
    private fun isFormValid(
        username: String = registerState.value.username,
        password: String = registerState.value.password,
        isPhoneValid: Boolean = phoneNumberState.value.isValidPhoneNumber(),
        privacyAccepted: Boolean = registerState.value.privacyAccepted
    ): Boolean {
        return listOf(
            username.isNotEmpty(),
            password.isNotEmpty(),
            isPhoneValid,
            privacyAccepted
        ).all { it }
    }

    fun onEvent(event: AuthEvent) {
        when (event) {
            is SubmitRegisterEvent -> {
                viewModelScope.launch {
                    // Username, password, phone and country code are read once, when the coroutine
                    // starts, so edits made after submit do not reach this request.
                    val registerFlow = RegisterFlow(
                        repository = registerRepository,
                        username = registerState.value.username,
                        password = registerState.value.password,
                        mobile = phoneNumberState.value.getFormattedPhoneNumber(),
                        countryCode = phoneNumberState.value.getCountryCode()
                    )
                    // flowOn moves only the upstream flow builder, where RegisterFlow runs, onto
                    // the IO dispatcher; onStart, catchError and collect run in the viewModelScope
                    // context.
                    flow { registerFlow.invoke(this) }
                        .flowOn(registerRepository.ioDispatcher)
                        .onStart {
                            LoginLoadingLambda(
                                viewModel = this@RegisterFormViewModel
                            ).invoke()
                        }
                        .catchError {
                            LoginErrorLambda(
                                this@RegisterFormViewModel
                            ).invoke(it)
                        }
                        .collect(
                            LoginRequestEmitter(
                                viewModel = this@RegisterFormViewModel,
                                collector = UserSignedUpCollector(
                                    this@RegisterFormViewModel
                                )
                            )
                        )
                }
            }

            is UpdateUsername -> {
                registerState.update {
                    it.copy(
                        username = event.username,
                        canRegisterClicked = isFormValid(username = event.username)
                    )
                }
            }

            is UpdatePasswordEvent -> {
                registerState.update {
                    it.copy(
                        password = event.password,
                        canRegisterClicked = isFormValid(password = event.password)
                    )
                }
            }

            ClearErrorEvent -> {
                registerState.update { it.copy(error = null) }
            }

            is UpdatePhoneNumberEvent -> {
                // Update phone number [Country code, phone number, isValidPhoneNumber]
                phoneNumberState.value.apply {
                    // These setters mutate the existing PhoneNumberState object rather than
                    // assigning a new value to phoneNumberState.
                    setCountryCode(event.data.getCountryCode())
                    setFormattedPhoneNumber(event.data.getFormattedPhoneNumber())
                    setValidPhoneNumber(event.data.isValidPhoneNumber())
                }
                // Update button state
                registerState.update {
                    // Only the validity flag is passed in; username, password and privacy come
                    // from the current registerState.
                    it.copy(canRegisterClicked = isFormValid(isPhoneValid = event.data.isValidPhoneNumber()))
                }
            }

            // Every field returns to its RegisterState default except isNewLogo, which keeps the
            // value the constructor set from the feature flag.
            ResetRegisterEvent -> {
                registerState.update { RegisterState(isNewLogo = it.isNewLogo) }
            }

            is UpdatePhoneNumberValue -> {
                // This replaces only the phoneNumber text; unlike the other field events, it does
                // not recompute canRegisterClicked.
                phoneNumberState.update { it.copy(phoneNumber = event.phoneNumber) }
            }

            is UpdatePrivacyAcceptance -> {
                registerState.update {
                    it.copy(
                        privacyAccepted = event.isAccepted,
                        canRegisterClicked = isFormValid(privacyAccepted = event.isAccepted)
                    )
                }
            }
        }
    }
}
