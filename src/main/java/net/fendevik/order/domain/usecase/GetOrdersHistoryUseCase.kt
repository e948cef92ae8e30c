/*
 * Fetches one page of order history for a search text. The flow emits Empty first, then either the
 * mapped MyOrdersResponse or the Failure produced by toResult.
 */
package net.fendevik.order.domain.usecase

import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.order.domain.model.MyOrdersResponse

class GetOrdersHistoryUseCase(private val apiV3ServiceApi: MainApi) {
    suspend fun fetchOrdersHistory(text: String, page: Int) =
        flow<Outcome<MyOrdersResponse>> {
            emit(Outcome.Empty)
            val response = apiV3ServiceApi.getMyOrders(text, page)
            // Only Success data is converted to the domain model; Failure and Empty pass through
            // unchanged.
            val result: Outcome<MyOrdersResponse> = when (val outcome = response.toResult()) {
                is Outcome.Success -> Outcome.Success(outcome.data.toDomainModel())
                is Outcome.Failure -> outcome
                is Outcome.Empty -> outcome
            }

            emit(result)
        }.catchMappingErrors()
}
