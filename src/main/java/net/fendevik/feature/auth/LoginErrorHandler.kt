package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

/**
 * Error callback for the login flow; the collector argument is never used, so nothing is emitted
 * after a failure.
 */
class LoginErrorHandler(
    private val viewModel: LoginViewModel3
) : suspend (FlowCollector<*>, FendevikError) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: FendevikError) {
        // Replaces the whole state with the error, then drops any stored user info.
        viewModel.mutableState.update {
            LoginState(null, false, error)
        }
        // Runs after the state update, so the error is already shown even if clearing user info
        // fails.
        viewModel.userRepository.clearUserInfo()
    }
}
