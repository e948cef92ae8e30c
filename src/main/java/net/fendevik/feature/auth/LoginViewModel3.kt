/*
 * Holds the login screen's state and its dependencies, which helper classes use directly:
 * SetLoginLoadingLambda writes mutableState, ClearUserLambda reaches userRepository, and
 * UserInfoCollectLambda reaches loginRepository.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository

open class LoginViewModel3(
    val loginRepository: LoginRepository,
    val userRepository: UserInfoRepository,
    val fendevikAnalytics: AnalyticsTracker,
) : ViewModel() {
    val mutableState = MutableStateFlow(LoginState())
    /**
     * Open so a subclass can expose a different flow; by default it is the same object as
     * mutableState, typed read-only.
     */
    open val uiState: StateFlow<LoginState> = mutableState

    var username = ""
}
