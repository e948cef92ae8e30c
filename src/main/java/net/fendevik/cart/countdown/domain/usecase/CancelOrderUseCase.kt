package net.fendevik.cart.countdown.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.countdown.domain.model.CancelOrderResponse
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

/**
 * Use case for canceling an order by its ID.
 *
 * This use case handles the communication with the backend API
 * to cancel a specific order and maps the response to [CancelOrderResponse].
 */
class CancelOrderUseCase(
    private val apiService: MainApi
) {

    /**
     * Cancels an order by its ID via API call.
     *
     * **API Call Sequence:**
     * 1. Emit Outcome.Empty
     * 2. Call cancelOrder API with order ID
     * 3. Convert a successful response to the domain model
     * 4. Emit the outcome
     *
     * @param orderId The unique identifier of the order to cancel
     * @return Flow<Outcome<CancelOrderResponse>> where the response contains
     *         status boolean and message string
     */
    suspend fun cancelOrder(orderId: Int): Flow<Outcome<CancelOrderResponse>> {
        // Nothing runs when this is called. The request is sent each time the returned flow is
        // collected.
        return flow {
            // Collectors always receive Empty before the request starts.
            emit(Outcome.Empty)
            val response = apiService.cancelOrder(orderId).toResult(networkErrors = NetworkErrors.DETAILS)
            // Only Success is mapped. Failure and Empty are passed on unchanged, so the whole when
            // has the response's outcome type.
            val outcome = when (response) {
                is Outcome.Success -> {
                    val dto = response.data.toCancelOrderResponse()
                    Outcome.Success(dto)
                }
                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }
            emit(outcome)
        }.catchMappingErrors()
    }
}
