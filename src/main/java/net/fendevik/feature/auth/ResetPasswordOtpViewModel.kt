/*
 * Keeps the reset-password OTP screen's state and routes AuthAction events. SetArgs stores two
 * strings, and CancelClick launches RegisterFlowLambda on this view model. ResendOtp and
 * ClearError each reset one field of the state.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResetPasswordOtpViewModel(
    val resetPasswordRepository: ResetPasswordRepository,
) : ViewModel() {

    var email: String = ""
    var otp: String = ""

    /**
     * Writers update _uiState, and observers read the same flow through uiState.
     */
    val _uiState = MutableStateFlow(ResetPasswordOtpState())
    val uiState: StateFlow<ResetPasswordOtpState> = _uiState

    fun handleEvent(event: AuthAction) {
        when (event) {
            is SetArgs -> {
                // email takes the event's phoneNumber, and otp takes its countryCode.
                email = event.phoneNumber
                otp = event.countryCode
            }
            // The reset code is sent in viewModelScope, so clearing the view model cancels it.
            CancelClick -> viewModelScope.launch {
                RegisterFlowLambda(this@ResetPasswordOtpViewModel)()
            }
            // isOtpSent goes back to null, so it is neither true nor false until a new result
            // arrives.
            ResendOtp -> _uiState.update { it.copy(isOtpSent = null) }
            ClearError -> _uiState.update { it.copy(error = null) }
        }
    }

}
