/*
 * Asks the auth API to send a pass code for a user id and returns the call as a cold flow of
 * Outcomes. Nothing runs until the flow is collected, and then it emits Empty, followed by the
 * mapped API result.
 */
package net.fendevik.smsverification.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.resetpassword.data.remote.response.StatusResponse
import net.fendevik.smsverification.data.remote.requests.SendPassCodeReq

class SendPassCodeUseCase(
    private val apiService: AuthApiService
) {

    fun sendPassCode(
        userId: Int
    ): Flow<Outcome<StatusResponse>> {
        return flow {
            emit(Outcome.Empty)
            val res = apiService.activateRegistrationByToken(SendPassCodeReq(userId)).toResult()
            emit(res)
        }
    }
}
