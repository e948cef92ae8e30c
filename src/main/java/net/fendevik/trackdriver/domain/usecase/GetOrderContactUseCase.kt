/*
 * Reads an order's contact number as a flow that emits Outcome.Empty and then one result. A
 * successful body is converted to OrderContact, and the other outcomes are re-emitted unchanged.
 */
package net.fendevik.trackdriver.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.trackdriver.domain.model.OrderContact

class GetOrderContactUseCase(
    private val apiService: MainApi,
) {
    suspend operator fun invoke(orderId: String): Flow<Outcome<OrderContact>> = flow {
        emit(Outcome.Empty)

        // The call runs only when the flow is collected, and each new collection repeats it.
        val response = apiService.getOrderContactNumber(orderId = orderId)

        // NetworkErrors.DETAILS is passed to toResult, as in the change-contact use case.
        when (val result = response.toResult(networkErrors = NetworkErrors.DETAILS)) {
            is Outcome.Success -> emit(Outcome.Success(result.data.toDomain()))
            is Outcome.Failure -> emit(result)
            is Outcome.Empty -> emit(result)
        }
    }
}
