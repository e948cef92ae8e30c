/*
 * Sends a driver tip request and returns a cold flow that emits Outcome.Empty, then the API reply
 * mapped by toResult.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.data.remote.model.request.AddDriverTipRequest

class AddDriverTipUseCase(private val apiService: AuthApiService) {

    suspend fun addDriverTip(request: AddDriverTipRequest) =
        flow {
            // Emitted before the request starts, so collectors see it while the call is pending.
            emit(Outcome.Empty)
            val response = apiService.addDriverTip(request).toResult()

            emit(response)
        }
}
