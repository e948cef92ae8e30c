/*
 * Sends a PlaceOrderRequestV2 through MainApi.createOrder as a cold Flow that emits Outcome.Empty
 * first and then the mapped result. Error text comes from an AR or EN table picked by the current
 * locale. A successful response also evicts the cart's entry from CartIdentifierCache.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.domain.CartIdentifierCache
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class PlaceOrderUseCase(
    private val apiService: MainApi,
    private val localeUtil: LocaleUtil,
) {

    suspend fun placeOrder(request: PlaceOrderRequestV2, cartId: Int): Flow<Outcome<PlaceOrderResponse>> {
        return flow {
            emit(Outcome.Empty)
            val response = apiService.createOrder(request)
            val result =
                when (val outcome = response.toResult(
                    localeUtil,
                    if (localeUtil.isArabic()) NetworkErrors.AR else NetworkErrors.EN
                )) {
                    is Outcome.Success -> {
                        val dto = outcome.data
                        // The eviction happens before toPlaceOrderResponse runs, so the entry is
                        // already gone even if that mapping throws. Failure and Empty outcomes
                        // leave the cached identifier in place.
                        CartIdentifierCache.removeIdentifier(cartId)
                        Outcome.Success(dto.toPlaceOrderResponse())
                    }
                    is Outcome.Failure -> outcome
                    is Outcome.Empty -> outcome
                }
            emit(result)
        }.catchMappingErrors()
    }

}
