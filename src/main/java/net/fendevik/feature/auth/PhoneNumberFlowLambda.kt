/*
 * Runs one OTP resend request as a cold flow and suspends until collection ends. The flow body
 * calls resendOtpFlow on the repository's IO dispatcher. ResetStateLambda runs when collection
 * starts, SetErrorLambda receives failures, and OtpStateCollector receives each emitted value.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class PhoneNumberFlowLambda(
  private val `viewModel`: OtpLoginViewModel,
) {
  public suspend operator fun `invoke`() {
    val `loginRepository`: LoginRepository = `viewModel`.loginRepository
    val `mobile`: String = `viewModel`.username
    flow { resendOtpFlow(`loginRepository`, `mobile`) }
        .flowOn(`loginRepository`.ioDispatcher).onStart(ResetStateLambda(`viewModel`))
        .catchError(SetErrorLambda(`viewModel`)).collect(OtpStateCollector(`viewModel`))
  }
}
