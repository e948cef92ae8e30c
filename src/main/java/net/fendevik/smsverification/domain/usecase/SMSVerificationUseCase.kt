package net.fendevik.smsverification.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.BaseApiErrorResponse
import net.fendevik.core.shareddomain.NetworkResult
import net.fendevik.login.domain.usecase.LoginUseCase
import net.fendevik.resetpassword.data.remote.response.StatusResponse
import net.fendevik.smsverification.data.remote.requests.SMSVerifyReq

class SMSVerificationUseCase(
    private val apiService: AuthApiService,
    private val mLoginUseCase: LoginUseCase
) {

    fun verifyPhoneNumber(
        token: String,
        userId: Int,
        mobileNumber: String,
        password: String
    ): Flow<NetworkResult<Any?>> {
        return flow {
            // Empty goes out first so collectors can show progress before the request completes.
            emit(NetworkResult.Empty)
            val res = apiService.activateRegistration(SMSVerifyReq(token, userId)).toResult()

            // Any non-success result is re-emitted as a Failure. The cast throws if it is some
            // other kind.
            if (res !is NetworkResult.Success) {
                emit(res as NetworkResult.Failure<BaseApiErrorResponse>)
            } else if (!(res.data as StatusResponse).isSuccess) {
                emit(NetworkResult.Success(false))
            } else {
                // After activation, this logs in with the same credentials and forwards every
                // login emission into this stream.
                mLoginUseCase.login(mobileNumber, password).collect {
                    emit(it)
                }
            }

        }.catchMappingErrors()
    }
}
