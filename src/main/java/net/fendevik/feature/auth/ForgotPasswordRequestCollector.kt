/*
 * Runs the password-reset request for the number in phoneNumberState. The fetch runs on the
 * repository's IO dispatcher, and resetState is updated by three hooks: SetLoadingLambda at start,
 * ForgotPasswordErrorHandler on failure and AuthStateCollector for each result.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class ForgotPasswordRequestCollector(private val viewModel: PreAuthViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loginRepository = viewModel.loginRepository
        // The number is read once here, so editing it later does not change a request already
        // running.
        val mobile = viewModel.phoneNumberState.value.getFormattedPhoneNumber()
        flow {
            fetchPreAuthFlow(loginRepository, mobile)
        }
            .flowOn(loginRepository.ioDispatcher)
            .onStart(SetLoadingLambda(viewModel))
            .catchError(ForgotPasswordErrorHandler(viewModel))
            .collect(AuthStateCollector(viewModel))
    }
}
