package net.fendevik.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResetPasswordViewModel2(
    val resetPasswordRepository: ResetPasswordRepository,
) : ViewModel() {

    var email: String = ""
    var otp: String = ""

    val _uiState = MutableStateFlow(ResetPasswordOtpState())
    val uiState: StateFlow<ResetPasswordOtpState> = _uiState

    /**
     * UI state changes go through update, so concurrent writers cannot overwrite each other's
     * changes.
     */
    fun handleEvent(event: AuthAction) {
        when (event) {
            is SetArgs -> {
                email = event.phoneNumber
                otp = event.countryCode
            }
            // cancel suspends, so it runs in viewModelScope and is cancelled along with the view
            // model.
            CancelClick -> viewModelScope.launch {
                resetPasswordRepository.cancel()
            }
            ResendOtpAction2 -> _uiState.update { it.copy(showDialog = false) }
            DismissErrorAction -> _uiState.update { it.copy(isLoading = false) }
        }
    }

}
