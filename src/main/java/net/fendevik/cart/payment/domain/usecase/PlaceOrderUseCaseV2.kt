/*
 * Places an order through the V2 endpoint as a cold flow, wrapped by networkFlow, that runs only
 * when collected. It first emits Loading, then calls placeOrderV2 and turns the raw response into
 * a Resource with processResponse, the locale helper and NetworkErrors.DETAIL. On success, the
 * stored errors for the given index are cleared and the DTO becomes a PlaceOrderModel. Error and
 * Loading results are re-emitted unchanged.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.response.dto.PlaceOrderResponseDto
import net.fendevik.cart.payment.domain.ErrorsHelper
import net.fendevik.cart.payment.domain.model.PlaceOrderModel
import net.fendevik.core.shareddata.remote.ApiService
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.networkFlow
import net.fendevik.core.shareddata.remote.processResponse
import net.fendevik.core.shareddomain.Failure
import net.fendevik.core.shareddomain.Resource
import net.fendevik.core.util.LocaleUtil

class PlaceOrderUseCaseV2(
    private val apiService: ApiService,
    private val localeUtil: LocaleUtil
) {
    /**
     * The index only selects which ErrorsHelper entries are cleared, and request is passed to the
     * API as is.
     */
    suspend operator fun invoke(
        request: PlaceOrderRequest,
        index: Int
    ): Flow<Resource<PlaceOrderModel, Failure>> = networkFlow(
        flow<Resource<PlaceOrderModel, Failure>> {
            // Collectors see Loading before the network call starts.
            emit(Resource.Loading)
            val response = apiService.placeOrderV2(request)
            val result = processResponse<PlaceOrderResponseDto>(
                response,
                localeUtil,
                NetworkErrors.DETAIL
            )
            val mapped = when (result) {
                is Resource.Success -> {
                    val dto = result.data

                    // Runs only after a successful response, so a failed attempt keeps the earlier
                    // errors for this index.
                    ErrorsHelper.cleanAllErrors(index)

                    Resource.Success(dto.toPlaceOrderModel())
                }
                is Resource.Error -> result
                is Resource.Loading -> result
            }
            emit(mapped)
        }
    )
}
