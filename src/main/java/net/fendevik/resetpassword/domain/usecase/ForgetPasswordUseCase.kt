package net.fendevik.resetpassword.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.NetworkResult
import net.fendevik.resetpassword.data.remote.request.ForgetPasswordRequest

class ForgetPasswordUseCase(private val apiV2ServiceApi: AuthApiService) {
    /**
     * Emits Empty before the request, then the mapped response. call is always false here.
     */
    suspend fun requestReset(countryCode: String, mobile: String) = flow {
        emit(NetworkResult.Empty)
        val response = apiV2ServiceApi.forgetPassword(
            ForgetPasswordRequest(
                call = false,
                countryCode = countryCode,
                mobile = mobile
            )
        )

        emit(response.toResult())
    }
}
