/*
 * Deletes the tip for the given driver id and returns a cold flow that emits Outcome.Empty, then
 * the API reply mapped by toResult.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class DeleteDriverTipUseCase(private val apiService: AuthApiService) {

    suspend fun deleteDriverTip(driverId: String) =
        flow {
            emit(Outcome.Empty)
            val response = apiService.deleteDriverTip(driverId = driverId).toResult()

            emit(response)
        }
}
