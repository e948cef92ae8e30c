/*
 * Sends an OTP for the view model's userId. sendOtpFlow's values are re-emitted on the
 * repository's IO dispatcher. Before collection, _uiState2 turns on otpLoading and clears
 * isOtpSent and error. Failures go to RegisterErrorHandler, and each value goes to
 * AuthStateUpdater.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError

class RegisterRequestCollector(private val viewModel: RegisterViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val registerRepository = viewModel.registerRepository
        // userId is read once, before the flow starts.
        val registrationId = viewModel.userId
        flow {
            emitAll(sendOtpFlow(registrationId, registerRepository))
        }
            .flowOn(registerRepository.ioDispatcher)
            .onStart { viewModel._uiState2.update { it.copy(isOtpSent = null, error = null, otpLoading = true) } }
            .catchError(RegisterErrorHandler(viewModel))
            .collect(AuthStateUpdater(viewModel))
    }
}
