/*
 * Cancels an order by id and returns a cold flow that emits Outcome.Empty, then the API reply
 * mapped by toResult with the locale helper.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil

class CancelScheduledOrderUseCase(
    private val apiV2ServiceApi: AuthApiService,
    private val localeUtil: LocaleUtil
) {

    suspend fun cancelScheduledOrder(id: Int) =
        flow {
            emit(Outcome.Empty)

            // Nothing is sent until the flow is collected, and each collection repeats the cancel
            // call.
            val response = apiV2ServiceApi.cancelOrder(id = id).toResult(localeUtil = localeUtil)

            emit(response)
        }
}
