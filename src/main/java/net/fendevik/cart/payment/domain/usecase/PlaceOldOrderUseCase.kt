/*
 * Places an order through AuthApiService as a cold Flow that emits Outcome.Empty and then the
 * mapped result. toResult converts the raw response using an error table chosen by locale. Only a
 * success is turned into PlaceOrderResponse; failure and empty outcomes pass through unchanged.
 * The request is sent only when the flow is collected, once per collection.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class PlaceOldOrderUseCase(
    private val apiService: AuthApiService,
    private val localeUtil: LocaleUtil,
) {

    suspend fun placeOldOrder(request: PlaceOrderRequest): Flow<Outcome<PlaceOrderResponse>> {
        return flow {
            // Emitted before the request, so a collector gets a value while placeOrder is still
            // suspended.
            emit(Outcome.Empty)
            val response = apiService.placeOrder(request)
            val result =
                when (val outcome = response.toResult(
                    localeUtil,
                    if (localeUtil.isArabic()) NetworkErrors.AR else NetworkErrors.EN
                )) {
                    is Outcome.Success -> Outcome.Success(outcome.data.toPlaceOrderResponse())
                    is Outcome.Failure -> outcome
                    is Outcome.Empty -> outcome
                }
            emit(result)
        }.catchMappingErrors()
    }

}
