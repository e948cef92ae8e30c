/*
 * Activates a registration with a token, then logs the user in once the server confirms it,
 * streaming each stage as an Outcome. The flow emits Empty first, then either a failure,
 * Success(false), or whatever the login flow emits.
 */
package net.fendevik.smsverification.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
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
    ): Flow<Outcome<Boolean>> {
        return flow {
            // Empty is emitted before the network call starts.
            emit(Outcome.Empty)
            val res = apiService.activateRegistration(SMSVerifyReq(token, userId)).toResult()

            if (res !is Outcome.Success) {
                emit(res as Outcome.Failure)
            } else if (!(res.data as StatusResponse).status) {
                // A server status of false ends the flow with Success(false) and skips login.
                emit(Outcome.Success(false))
            } else {
                // Login outcomes pass through unchanged.
                mLoginUseCase.login(mobileNumber, password).collect {
                    emit(it)
                }
            }

        }.catchMappingErrors()
    }
}
