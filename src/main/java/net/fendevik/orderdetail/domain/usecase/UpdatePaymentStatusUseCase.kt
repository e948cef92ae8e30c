/*
 * Sends a payment-status update to the API inside a cold flow. The flow emits an empty outcome
 * first and then the response converted by toResult.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.data.remote.model.request.UpdatePaymentStatusRequest

class UpdatePaymentStatusUseCase(
    private val apiService: AuthApiService
) {
    operator fun invoke(request: UpdatePaymentStatusRequest) = flow {
        emit(Outcome.Empty)
        val remoteResult = apiService.updatePaymentStatus(request = request).toResult()
        emit(remoteResult)
    }
}
