/*
 * Drives the OTP login screen: each AuthCredentials event either edits the local OtpLoginState or
 * launches work in viewModelScope. SetPhoneNumberEvent stores the number in the inherited
 * username, which PhoneNumberFlowLambda later reads to request a code.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository

class OtpLoginViewModel(
  fendevikAnalytics: AnalyticsTracker,
  `featureFlags`: FeatureFlagSource,
  `userRepository`: UserInfoRepository,
  loginRepository: LoginRepository,
) : LoginViewModel3(loginRepository, userRepository, fendevikAnalytics) {
  val _state: MutableStateFlow<OtpLoginState> = MutableStateFlow(OtpLoginState(isNewLogo =
      featureFlags.isAuthFeatureEnabled() ?: false, ))
  public val uiState3: StateFlow<OtpLoginState> = _state

  public fun `onEvent`(`event`: AuthCredentials): Unit {
	when (event) {
      is SetPhoneNumberEvent -> this.username = event.phoneNumber
      LoginClickedAction -> _state.update{ it.copy(otpSent = null) }
      ResendOtpAction -> _state.update{ it.copy(error = null) }
      is UpdateOtpEvent -> {
        val otp: String = event.otp
		// A code counts as valid only at exactly 6 characters. For example, "123456" is valid, but
		// "12345" and "1234567" are not.
		_state.update{
          it.copy(
            isValidOtp = otp.length == 6,
            otp = otp,
          )
        }
      }
      // This clears the error in the inherited mutableState, not in _state.
      ChangeNumberAction2 -> mutableState.update{
        it.copy( error = null)
      }
      VerifyOtpAction2 -> viewModelScope.launch { PhoneNumberFlowLambda(this@OtpLoginViewModel).invoke() }
      // The otp is read when the event arrives and is passed on as a fixed value.
      BackAction -> viewModelScope.launch { LoginRequestCollector(this@OtpLoginViewModel,
          uiState3.value.otp).invoke(this) }
    }
  }
}
