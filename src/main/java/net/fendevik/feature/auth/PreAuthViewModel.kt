/*
 * Drives the pre-auth phone entry screen. phoneNumberState tracks the typed number and whether it
 * is valid, while resetState, also exposed as uiState, carries the result, loading, error and logo
 * flag. SendOtpEvent launches ForgotPasswordRequestCollector; the dismiss events clear the result
 * or the error.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState

class PreAuthViewModel(
    val loginRepository: LoginRepository,
    featureFlags: FeatureFlagSource,
) : ViewModel() {
    val phoneNumberState = MutableStateFlow(PhoneNumberState())
    val resetState = MutableStateFlow(
        PreAuthState(data = null, isLoading = false, error = null, isNewLogo = featureFlags.isNewLogoEnabled() == true)
    )

    val uiState = resetState

    fun onEvent(event: AuthError) {
        when(event) {
            is UpdatePhoneNumberDataEvent -> {
                // These two calls act on the object the flow currently holds; only the update
                // below replaces the StateFlow's value.
                phoneNumberState.value.setFormattedPhoneNumber(event.data.getFormattedPhoneNumber())
                phoneNumberState.value.setCountryCode(event.data.getCountryCode())
                phoneNumberState.update {
                    it.copy(isValidPhoneNumber = event.data.isValidPhoneNumber())
                }
            }
            is UpdatePhoneNumberValueEvent ->
                phoneNumberState.update { it.copy(phoneNumber = event.phoneNumber) }
            DismissEvent -> resetState.update { it.copy(data = null)}
            // Each SendOtpEvent starts another coroutine, and an earlier one is not cancelled.
            SendOtpEvent -> viewModelScope.launch {
                ForgotPasswordRequestCollector(this@PreAuthViewModel)(this)
            }
            DismissErrorEvent -> resetState.update { it.copy(error = null) }
        }
    }
}
