/*
 * Starts payment for an order and returns a flow whose success payload is converted with
 * toCheckoutToken, with the whole flow wrapped by catchMappingErrors.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class GetCheckoutTokenUseCase(
    private val apiV2ServiceApi: AuthApiService
) {
    suspend fun getCheckoutToken(orderId: String) = catchMappingErrors(
        flow {
            // Unlike every other use case here, no Outcome.Empty comes first, so collectors get
            // only this single result.
            val response = apiV2ServiceApi.initiatePayment(orderId).toResult()

            emit(
                when (response) {
                    is Outcome.Success -> Outcome.Success(response.data.toCheckoutToken())
                    else -> response
                }
            )
        }
    )
}
