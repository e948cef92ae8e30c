/*
 * Sends a device token request through the auth API and unwraps the reply into a response object,
 * or returns null.
 */
package net.fendevik.smsverification.domain.usecase

import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.smsverification.data.remote.requests.CreateDeviceTokenReq
import net.fendevik.smsverification.data.remote.responses.CreateDeviceTokenResponse

class CreateDeviceTokenUseCase(
    private val apiService: AuthApiService
) {
    suspend fun createDeviceToken(req: CreateDeviceTokenReq): CreateDeviceTokenResponse? {
        val response = apiService.createDeviceToken(req)
        val result = response.toResult()
        // Any outcome other than Success, failures included, becomes null, so callers cannot tell
        // why registration failed.
        return if (result is Outcome.Success) result.data as CreateDeviceTokenResponse else null
    }
}
