/*
 * Sends a request to change an order's contact number and exposes the result as a cold flow that
 * emits one outcome. A successful body is converted to the domain ChangeContactStatus, while
 * failure and empty outcomes pass through unchanged.
 */
package net.fendevik.trackdriver.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.trackdriver.data.model.request.ChangeContactRequest
import net.fendevik.trackdriver.domain.model.ChangeContactStatus

class ChangeContactUseCase(
    private val apiService: MainApi,
) {
    /**
     * Nothing runs until the returned flow is collected, and each collection builds a new request
     * and calls the API again.
     */
    suspend operator fun invoke(
        orderId: String, newContactNumber: String
    ): Flow<Outcome<ChangeContactStatus>> = flow {
        val request = ChangeContactRequest(
            contactNumber = newContactNumber,
            orderId = orderId
        )

        val response = apiService.changeOrderContactNumber(request)
        // Unlike the default call in some other use cases, toResult gets NetworkErrors.DETAILS
        // here; only Success carries data that needs converting.
        when (val result = response.toResult(networkErrors = NetworkErrors.DETAILS)) {
            is Outcome.Success -> emit(Outcome.Success(result.data.toDomain()))
            is Outcome.Failure -> emit(result)
            is Outcome.Empty -> emit(result)
        }
    }
}
