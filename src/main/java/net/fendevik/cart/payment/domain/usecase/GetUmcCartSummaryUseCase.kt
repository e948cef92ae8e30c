/*
 * Requests the cart summary for a request body and emits it as an Outcome flow inside
 * catchMappingErrors. Each collection emits Empty before the network call, so collectors see Empty
 * first and then the mapped result. An Empty returned by toResult looks the same to them as the
 * initial one.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.UmcCartSummaryRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class GetUmcCartSummaryUseCase(private val apiService: MainApi, private val localeUtil: LocaleUtil){
    suspend operator fun invoke(request: UmcCartSummaryRequest): Flow<Outcome<CartSummaryResponse>> {
        return  flow {
            emit(Outcome.Empty)
            val response = apiService.getUmcCartSummary(request)
            // Failure messages follow the locale: NetworkErrors.AR when localeUtil reports Arabic,
            // otherwise NetworkErrors.EN, with localeUtil passed along to toResult.
            val result = response.toResult(localeUtil, if (localeUtil.isArabic()) NetworkErrors.AR else NetworkErrors.EN)
            when (result) {
                is Outcome.Success -> {
                    val info = result.data
                    emit(Outcome.Success(info.toCartSummaryResponse()))
                }

                is Outcome.Failure -> emit(result)
                is Outcome.Empty -> emit(Outcome.Empty)
            }
        }.catchMappingErrors()
    }
}
