/*
 * Handles password login screen intents on top of LoginViewModel3. It keeps the typed password and
 * its validity in passwordState, and submits a login through LoginRequestCollector.
 * ResetLoginEvent clears the error in the inherited mutableState.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository

class PasswordLoginViewModel(
    fendevikAnalytics: AnalyticsTracker,
    featureFlags: FeatureFlagSource,
    userRepository: UserInfoRepository,
    loginRepository: LoginRepository
) : LoginViewModel3(loginRepository, userRepository, fendevikAnalytics) {

    val passwordState = MutableStateFlow(
        PasswordLoginState(
            password = "",
            isValidPassword = false,
            isNewLogo = featureFlags.isNewLogoEnabled() == true,
        )
    )

    val state = passwordState
    /**
     * Separate from passwordState.password, which is what the submit reads.
     */
    var password = ""

    fun onEvent(event: AuthIntent) {
        when (event) {
            LoginSubmitEvent -> {
                // The password is read before launching, so the request uses the value at submit
                // time even if it changes afterwards.
                val currentPassword = passwordState.value.password
                viewModelScope.launch {
                    LoginRequestCollector(this@PasswordLoginViewModel, currentPassword)(this)
                }
            }

            is SetPasswordLoginArgs -> {
                username = event.args.phoneNumber
                password = event.args.countryCode
            }

            ResetLoginEvent -> mutableState.update { it.copy(error = null) }
            is UpdatePasswordAction -> {
                val password = event.password
                passwordState.update {
                    it.copy(
                        password = password, isValidPassword = password.length >= 6
                    )
                }
            }
        }
    }
}
