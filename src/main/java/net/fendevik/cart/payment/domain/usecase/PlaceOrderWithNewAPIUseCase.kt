/*
 * Places an order through MainApi in the same Empty-then-result Flow shape. A feature flag picks
 * between the V4 and V5 endpoints. A success evicts cartId from CartIdentifierCache before the DTO
 * is mapped. Errors are always resolved with NetworkErrors.DETAIL, regardless of locale.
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
import net.fendevik.featureFlags.FeatureFlags

class PlaceOrderWithNewAPIUseCase(
    private val apiService: MainApi,
    private val localeUtil: LocaleUtil,
) {

    suspend fun placeOrderWithNewApi(
        request: PlaceOrderRequestV2,
        cartId: Int
    ): Flow<Outcome<PlaceOrderResponse>> {
        return flow {
            emit(Outcome.Empty)

            // The flag is read on each collection. When isPermanentlyEnabled01 is false the
            // request goes to placeOrderV4, and when it is true it goes to placeOrderV5.
            val response = if (FeatureFlags.isPermanentlyEnabled01.not())
                apiService.placeOrderV4(request) else apiService.placeOrderV5(request)
            val result =
                when (val outcome = response.toResult(localeUtil, NetworkErrors.DETAIL)) {
                    is Outcome.Success -> {
                        val dto = outcome.data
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
