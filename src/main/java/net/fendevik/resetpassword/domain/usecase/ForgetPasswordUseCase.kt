/*
 * Starts a password reset by posting the country code and mobile number, and reports the result as
 * a cold flow of outcomes.
 */
package net.fendevik.resetpassword.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.resetpassword.data.remote.request.ForgetPasswordRequest
import net.fendevik.resetpassword.data.remote.response.StatusResponse

class ForgetPasswordUseCase(private val apiV2ServiceApi: AuthApiService) {
    suspend fun requestReset(countryCode: String, mobile: String) = flow<Outcome<StatusResponse>> {
        // Empty is emitted before the request, so collectors get a state before the network result
        // arrives.
        emit(Outcome.Empty)
        val response = apiV2ServiceApi.forgetPassword(
            ForgetPasswordRequest(
                call = false,
                countryCode = countryCode,
                mobile = mobile
            )
        )

        // toResult turns the finished response into the flow's final outcome.
        emit(response.toResult())
    }
}
