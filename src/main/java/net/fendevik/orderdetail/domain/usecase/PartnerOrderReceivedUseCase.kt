/*
 * Reports whether a partner order was received. The flow emits Outcome.Empty, sends the id and
 * flag to MainApi in a request DTO, then emits the result converted by toDefaultResult.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toDefaultResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.data.remote.model.request.OrderReceivedRequestDto

internal class PartnerOrderReceivedUseCase(
    private val apiService: MainApi
) {
    suspend operator fun invoke(orderId: Int, isReceived:Boolean) = flow<Outcome<Unit>> {
        emit(Outcome.Empty)

        // The DTO holds the id as a Long, so the Int is widened.
        val dto = OrderReceivedRequestDto(orderId.toLong(), isReceived)
        val networkOutcome = apiService.markPartnerOrderReceived(dto)


        emit(networkOutcome.toDefaultResult())
    }
}
