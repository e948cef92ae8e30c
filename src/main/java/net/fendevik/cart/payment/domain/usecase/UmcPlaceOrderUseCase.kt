/*
 * Places an order through the authenticated API's unified-menu endpoint and returns the result as
 * a Flow of Outcome wrapped by catchMappingErrors. The flow emits Outcome.Empty, calls the
 * endpoint, and then converts the response with toResult. Error texts for that conversion are
 * Arabic or English depending on localeUtil. A successful DTO is mapped to the domain
 * PlaceOrderResponse, while Failure and Empty pass through unchanged.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.response.dto.PlaceOrderResponseDto
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class UmcPlaceOrderUseCase(
    private val apiService: AuthApiService,
    private val localeUtil: LocaleUtil,
) {
    suspend fun placeOrder(request: UmcPlaceOrderRequest): Flow<Outcome<PlaceOrderResponse>> =
        catchMappingErrors(
            flow {
                // Collectors receive Empty before the network call is made.
                emit(Outcome.Empty)
                val res = apiService.createUnifiedMenuOrder(request)
                val output = res.toResult(
                    localeUtil,
                    if (localeUtil.isArabic()) NetworkErrors.AR else NetworkErrors.EN
                )
                emit(
                    when (output) {
                        is Outcome.Success<PlaceOrderResponseDto> -> Outcome.Success(
                            output.data.toPlaceOrderResponse()
                        )

                        is Outcome.Failure -> output
                        is Outcome.Empty -> output
                    }
                )
            }
        )
}
