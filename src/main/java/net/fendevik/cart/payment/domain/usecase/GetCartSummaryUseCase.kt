/*
 * Fetches a cart summary from MainApi as an Outcome flow: each collection emits Outcome.Empty
 * first, makes one request, then emits the converted result, and the flow is wrapped by
 * catchMappingErrors.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class GetCartSummaryUseCase(
    private val apiService: MainApi,
    private val localeUtil: LocaleUtil
) {

    suspend fun getCartSummary(request: CartSummaryRequest): Flow<Outcome<CartSummaryResponse>> {
        return flow {
            emit(Outcome.Empty)
            // toResult gets NetworkErrors.AR when isArabic() is true and NetworkErrors.EN
            // otherwise, so failure texts follow the current locale.
            val result = apiService.getCartSummary(
                request
            ).toResult(
                localeUtil,
                NetworkErrors.EN.takeIf { !localeUtil.isArabic() } ?: NetworkErrors.AR
            )
            // Only a Success is rebuilt, its data mapped by toCartSummaryResponse; Failure and
            // Empty pass through unchanged.
            val finalResult = when (result) {
                is Outcome.Failure -> result
                is Outcome.Success -> Outcome.Success(result.data.toCartSummaryResponse())
                is Outcome.Empty -> result
            }
            emit(finalResult)
        }.catchMappingErrors()
    }
}
