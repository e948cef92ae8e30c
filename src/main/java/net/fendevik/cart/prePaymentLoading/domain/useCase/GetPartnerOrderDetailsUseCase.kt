/*
 * Fetches compressed partner order details from MainApi for one order id as a flow of Outcome
 * values, mapping the payload to the domain model on success.
 */
package net.fendevik.cart.prePaymentLoading.domain.useCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.prePaymentLoading.domain.PartnerOrderDetails
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class GetPartnerOrderDetailsUseCase(
    private val apiV3ServiceApi: MainApi
) {
    fun execute(orderId: String): Flow<Outcome<PartnerOrderDetails?>> {
        return flow {
            // Emitted before the request, so collectors get a first value at once.
            emit(Outcome.Empty)

            val result = when (val outcome = apiV3ServiceApi
                .getPartnerOrderDetailsCompressed(orderId)
                .toResult()) {
                is Outcome.Success -> Outcome.Success(outcome.data.toDomain())
                is Outcome.Failure, is Outcome.Empty -> outcome
            }

            emit(result)
        }.catchMappingErrors()
    }
}
