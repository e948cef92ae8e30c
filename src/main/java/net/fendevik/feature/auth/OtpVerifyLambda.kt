/*
 * Verifies the OTP held in RegisterViewModel's second UI state. The flow runs on the repository's
 * IO dispatcher, RegisterSuccessHandler runs as it starts, RegisterFailureHandler gets failures,
 * and results go through MappingFlowCollector.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class OtpVerifyLambda(
    val viewModel: RegisterViewModel,
) {
    suspend operator fun invoke() {
        // The code is read once per call, so later edits do not affect this request.
        val otpCode = viewModel._uiState2.value.otp
        val flow = verifyPhoneNumberFlow(viewModel.userId, viewModel.registerRepository, otpCode)
            .flowOn(viewModel.registerRepository.ioDispatcher)
            .onStart(RegisterSuccessHandler(viewModel))
            .catchError(RegisterFailureHandler(viewModel))

        flow.collect(MappingFlowCollector(RegistrationResultCollector(viewModel)))
    }
}
