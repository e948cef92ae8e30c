package net.fendevik.feature.auth

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError

class OtpVerifyLambda(
    val viewModel: RegisterViewModel,
) {
    suspend operator fun invoke() {
        // The OTP is read once, so later edits don't change this request.
        val otpCode = viewModel.state.value.otp
        // flowOn moves only the repository flow to the IO dispatcher. onStart and catchError run
        // in the collector's context.
        val flow = viewModel.registerRepository.verifyOtpFlow(viewModel.userId, otpCode)
            .flowOn(viewModel.registerRepository.ioDispatcher)
            .onStart {
                viewModel.state.update { state ->
                    state.copy(isLoading = true, error = null)
                }
            }
            .catchError {
                // Failure ends loading so the error shows instead of a spinner.
                viewModel.state.update { state ->
                    state.copy(error = it, isLoading = false)
                }
            }

        flow.collect(VerifyOtpResultCollector(VerifyOtpCollector(viewModel)))
    }
}
