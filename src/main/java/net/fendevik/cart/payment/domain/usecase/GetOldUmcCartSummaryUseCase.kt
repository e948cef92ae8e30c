/*
 * Fetches the cart summary for a UmcCartSummaryRequest from AuthApiService as an Outcome flow,
 * emitting Outcome.Empty before the call and the converted outcome after it, with the flow wrapped
 * by catchMappingErrors.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.UmcCartSummaryRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class GetOldUmcCartSummaryUseCase(
    private val apiService: AuthApiService,
    private val localeUtil: LocaleUtil
) {

    suspend fun getOldUmcCartSummary(request: UmcCartSummaryRequest): Flow<Outcome<CartSummaryResponse>> {
        return flow {
            emit(Outcome.Empty)
            // The error set passed to toResult is NetworkErrors.AR under an Arabic locale and
            // NetworkErrors.EN for every other locale.
            val result = apiService.getUmcCartSummary(
                request
            ).toResult(
                localeUtil,
                NetworkErrors.EN.takeIf { !localeUtil.isArabic() } ?: NetworkErrors.AR
            )
            // The when lists all three Outcome cases; just Success is rebuilt, via
            // toCartSummaryResponse.
            val finalResult = when (result) {
                is Outcome.Failure -> result
                is Outcome.Success -> Outcome.Success(result.data.toCartSummaryResponse())
                is Outcome.Empty -> result
            }
            emit(finalResult)
        }.catchMappingErrors()
    }
}
