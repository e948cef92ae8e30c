/*
 * Keeps the forgot-password screen state in a StateFlow and updates it from AuthOutcome events.
 * Edits to the code or password recompute whether the reset button is enabled. A reset click
 * launches the submit lambda in viewModelScope. _state is public so that helper lambdas, such as
 * the loading and error ones, can write to it.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource

class ForgotPasswordViewModel(
  val `resetPasswordRepository`: ResetPasswordRepository,
  `featureFlags`: FeatureFlagSource,
) : ViewModel() {
  public val _state: MutableStateFlow<ResetPasswordState> =
      MutableStateFlow(ResetPasswordState(passwordReset = null, isLoading = false, error = null,
      otp = "", password = "", isResetBtnEnabled = false, isNewLogo =
      featureFlags.isAuthFeatureEnabled() ?: false, ))
  public val state: StateFlow<ResetPasswordState> = _state

  public var phoneNumber: String = ""

  public var password: String = ""

  // The reset button needs a 4-digit code and a non-empty password.
  private fun `isFormValid`(
    `otp`: String = _state.value.otp,
    password: String = _state.value.password,
  ): Boolean = listOf(otp.length == 4, password.isNotEmpty(), ).all({ it == true })

  public fun `onEvent`(`event`: AuthOutcome): Unit {
	when (event) {
      is ForgotPasswordArgs -> {
        this.phoneNumber = event.entry.phoneNumber
        this.password = event.entry.countryCode
      }
      ResetClick -> viewModelScope.launch { ResetPasswordSubmitLambda(this@ForgotPasswordViewModel).invoke() }
      BackClick -> _state.update { it.copy(error = null) }
      is UpdateOtp -> {
        val otp: String = event.otp
		// isFormValid gets the new otp and reads the password from the current state. For example,
		// otp "1234" with password "x" enables the button, while "123" disables it.
		_state.update { it.copy(isResetBtnEnabled = isFormValid(otp = otp), otp = otp) }
      }
      is UpdatePassword -> {
        val password: String = event.password
        _state.update { it.copy(isResetBtnEnabled = isFormValid(password = password),
            password = password) }
      }
    }
  }
}
