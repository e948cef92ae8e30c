package net.fendevik.feature.auth

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class PhoneNumberFlowLambda(
  private val `viewModel`: LoginViewModel2,
) {
  public suspend operator fun `invoke`() {
    val `loginRepository`: LoginRepository = `viewModel`.loginRepository
    val `mobile`: String = `viewModel`.x
    // onStart sits after flowOn, so loading is set on the collecting coroutine while the OTP
    // request runs on the IO dispatcher; errors go to OtpLoginErrorLambda.
    catchError(flow { RequestOtpFlowLambda(`loginRepository`, `mobile`).invoke(this) }
        .flowOn(`loginRepository`.ioDispatcher).onStart {
      OtpLoginLoadingLambda(`viewModel`).invoke()
    }, { error -> OtpLoginErrorLambda(`viewModel`).invoke(error) }).collect(OtpStateCollector(`viewModel`))
  }
}
