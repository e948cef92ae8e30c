/*
 * Downloads an order's invoice as a raw ResponseBody in a flow that emits Outcome.Empty, then the
 * response converted by toDefaultResult.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toDefaultResult
import net.fendevik.core.shareddomain.Outcome
import okhttp3.ResponseBody

internal class GetOrderInvoiceUseCase(
    private val apiService: AuthApiService,
) {
    operator fun invoke(orderId: String) =
        flow<Outcome<ResponseBody>> {

            emit(Outcome.Empty)

            val networkOutcome = apiService.downloadInvoice(orderId)

            emit(networkOutcome.toDefaultResult())

        }
}
