/*
 * Requests a reset-password OTP through the repository and routes the outcome into
 * ResetPasswordOtpViewModel. The request runs on the repository's IO dispatcher, and
 * ResendCodeLambda raises loading when collection starts. Errors reach
 * ResetPasswordOtpErrorHandler, and emitted values go to PreAuthStateUpdater.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class RegisterFlowLambda(private val viewModel: ResetPasswordOtpViewModel) {
    suspend operator fun invoke() {
        val flow =
            viewModel.resetPasswordRepository
                .sendResetPasswordOtpFlow(
                    mobile = viewModel.email,
                    countryCode = viewModel.otp
                )
                .flowOn(viewModel.resetPasswordRepository.ioDispatcher)
                .onStart {
                    ResendCodeLambda(viewModel)()
                }
                .catchError { ResetPasswordOtpErrorHandler(viewModel)(it) }

        // Suspends until the OTP flow completes; failures go to ResetPasswordOtpErrorHandler.
        flow.collect(PreAuthStateUpdater(viewModel))
    }
}
