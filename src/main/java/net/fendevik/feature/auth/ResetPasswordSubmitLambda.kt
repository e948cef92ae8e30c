/*
 * Submits a password reset: it snapshots values from ForgotPasswordViewModel, runs
 * ResetPasswordFlow on the repository's IO dispatcher, and feeds loading, error and result states
 * back into the same view model.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class ResetPasswordSubmitLambda(
    private val viewModel: ForgotPasswordViewModel
) {
    suspend fun invoke() {
        // All five values are read before the flow is built, so later changes in the view model do
        // not reach this request.
        val repo = this.viewModel.resetPasswordRepository
        val phone = this.viewModel.phoneNumber
        val pass = this.viewModel.password
        val url = this.viewModel.state.value.password
        val num = this.viewModel.state.value.otp

        flow {
            ResetPasswordFlow(
                repository = repo,
                mobileNumber = phone,
                countryCode = pass,
                newPassword = url,
                otp = num
            ).invoke(this)
        }.flowOn(repo.ioDispatcher)
            .onStart {
                LoadingStateLambda(viewModel).invoke()
            }
            .catchError { ForgotPasswordErrorLambda(viewModel).invoke(it) }
            .collect(ResetPasswordStateCollector(this.viewModel))
    }
}
