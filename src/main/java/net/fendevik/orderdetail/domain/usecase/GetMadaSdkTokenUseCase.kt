/*
 * Requests a Mada SDK token for a device id and returns a flow that emits Outcome.Empty, then
 * either the mapped token or the non-success outcome, wrapped by catchMappingErrors.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class GetMadaSdkTokenUseCase(
    private val apiService: AuthApiService
) {
    /**
     * Unlike the other use cases here, this function is not suspend, and building the flow runs
     * nothing until it is collected.
     */
    fun getMadaSdkToken(deviceId: String): Flow<Outcome<*>> = catchMappingErrors(
        flow {
            emit(Outcome.Empty)

            val response = apiService.getMadaSdkToken(deviceId).toResult()

            emit(
                when (response) {
                    is Outcome.Success -> Outcome.Success(response.data.toMadaSdkToken())
                    else -> response
                }
            )
        }
    )
}
