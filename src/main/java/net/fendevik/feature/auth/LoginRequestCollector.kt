/*
 * Logs in with the view model's username and the given password. Each LoginFlow result goes
 * through ObserveAuthUpdates, then switches to observing user info, then through
 * UserInfoCollectLambda, and the final values reach UserLoggedInCollector through
 * UserInfoMappingCollector. Before collection starts, loading is set on; any failure goes to
 * LoginErrorHandler.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class LoginRequestCollector(
    private val viewModel: LoginViewModel3,
    private val password: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loginRepository = viewModel.loginRepository
        val username = viewModel.username
        // flatMapMerge does not cancel earlier inner flows, so later stages may run concurrently
        // for several upstream values.
        flow {
            LoginFlow(username, password, loginRepository)(this)
        }
            .flowOn(loginRepository.ioDispatcher)
            .flatMapMerge { ObserveAuthUpdates(viewModel)(it) }
            .flatMapMerge { viewModel.userRepository.observeUserInfo() }
            .flatMapMerge { UserInfoCollectLambda(viewModel)(it) }
            .onStart { SetLoginLoadingLambda(viewModel)(this) }
            .catchError(LoginErrorHandler(viewModel = viewModel))
            .collect(
                UserInfoMappingCollector(UserLoggedInCollector(viewModel))
            )
    }
}
