/*
 * Requests a cart summary through OrderRatingApi rather than MainApi, in the same steps: emit
 * Outcome.Empty, call getCartSummary once per collection, convert with toResult, map a success to
 * CartSummaryResponse and emit it, all inside catchMappingErrors.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class GetOldCartSummaryUseCase(
    private val fendevikApiV2: OrderRatingApi,
    private val localeUtil: LocaleUtil,
) {

    suspend fun getOldCartSummary(request: CartSummaryRequest): Flow<Outcome<CartSummaryResponse>> {
        return flow {
            // Outcome.Empty is emitted before the network call, so collectors get a value while
            // the request is still pending.
            emit(Outcome.Empty)
            val result = fendevikApiV2.getCartSummary(
                request
            ).toResult(
                localeUtil,
                NetworkErrors.EN.takeIf { !localeUtil.isArabic() } ?: NetworkErrors.AR
            )
            // Failure and Empty are reused as they are; a Success is rewrapped with converted
            // data.
            val finalResult = when (result) {
                is Outcome.Failure -> result
                is Outcome.Success -> Outcome.Success(result.data.toCartSummaryResponse())
                is Outcome.Empty -> result
            }
            emit(finalResult)
        }.catchMappingErrors()
    }
}
