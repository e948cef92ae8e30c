/*
 * Fetches the top location of an order's driver, emitting Outcome.Empty first and then the
 * toResult value with no conversion.
 */
package net.fendevik.trackdriver.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.DriverLocationApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class GetDriverLocationUseCase(
    private val trackDriverServiceApi: DriverLocationApi,
) {
    /**
     * The flow's type is inferred from its emissions, and this use case takes an Int order id.
     */
    suspend operator fun invoke(orderId: Int) = flow {
        emit(Outcome.Empty)

        val response = trackDriverServiceApi.getDriverTopLocation(orderId)
        emit(response.toResult())
    }
}
