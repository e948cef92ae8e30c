package net.fendevik.feature.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class RegisterRequestCollector(private val viewModel: RegisterViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val registerRepository = viewModel.registerRepository
        val registrationId = viewModel.registrationId
        // flowOn moves only the upstream fetch onto the IO dispatcher; the start, error and
        // collect handlers stay on the caller's context.
        flow {
            emit(registerRepository.remoteRegisterSource.getRegisterParameters(registrationId))
        }
            .flowOn(registerRepository.ioDispatcher)
            .onStart(RegisterStartHandler(viewModel))
            .catchError(RegisterErrorHandler(viewModel))
            .collect(AuthStateUpdater(viewModel))
    }
}
