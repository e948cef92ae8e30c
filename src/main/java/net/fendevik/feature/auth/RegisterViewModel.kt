/*
 * Drives phone-number verification after registration. It reads userId and phoneNumber from the
 * SavedStateHandle, copies the number into the inherited username, and keeps a
 * VerifyPhoneNumberState in _uiState2. Each event either edits that state or launches
 * RegisterRequestCollector or OtpVerifyLambda in viewModelScope.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository

class RegisterViewModel(
  val `registerRepository`: RegisterRepository,
  val
      `savedStateHandle`: SavedStateHandle,
  fendevikAnalytics: AnalyticsTracker,
  `featureFlags`: FeatureFlagSource,
  `loginRepository`: LoginRepository,
  `userRepository`: UserInfoRepository,
) : LoginViewModel3(`loginRepository`, `userRepository`, fendevikAnalytics) {
  
      /**
       * This is null when the saved state has no "userId" entry.
       */
      val userId: Long? = savedStateHandle.get<Long>("userId")
  val _uiState2: MutableStateFlow<VerifyPhoneNumberState> = MutableStateFlow(VerifyPhoneNumberState(isNewLogo
      = featureFlags.isAuthFeatureEnabled() ?: false, ))
  public val uiState2: StateFlow<VerifyPhoneNumberState> = _uiState2

  init {
    // A missing phoneNumber leaves username as an empty string, not null.
    val phoneNumber: String = savedStateHandle.get<String>("phoneNumber") ?: ""
	this.username = phoneNumber
	// Because init follows the property declarations, userId and _uiState2 already exist here. The
	// collector runs once when the model is created and again, in a separate coroutine, on every
	// VerifyOtpAction.
	viewModelScope.launch { RegisterRequestCollector(this@RegisterViewModel).invoke(this) }
  }

  public fun `onEvent`(`event`: AuthSideEffect): Unit {
	when (event) {
	  VerifyOtpAction -> viewModelScope.launch { RegisterRequestCollector(this@RegisterViewModel).invoke(this) }
      ChangeNumberAction -> viewModelScope.launch { OtpVerifyLambda(this@RegisterViewModel).invoke() }
      ResendOtpAction2 -> _uiState2.update{ it.copy(isOtpSent = null) }
      DismissErrorAction -> _uiState2.update{ it.copy(error = null) }
      is UpdateOtp2 -> {
        val otp: String = event.otp
 		// Here a code is valid only at exactly 4 characters, such as "1234"; OtpLoginViewModel
 		// requires 6.
 		_uiState2.update{
        	it.copy(
          		isValidOtp = otp.length == 4,
          		otp = otp,
          	) 
 		} 
      }
    }
  }
}
