/*
 * Implements DeliveryLocationRepository by asking AuthApiService for schedule order dates and
 * emitting the result, converted to an Outcome, as a single-value flow.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponse
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository.DeliveryLocationRepository
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class ConfirmDeliveryLocationServiceV2Imp(
    private val apiService: AuthApiService
) : DeliveryLocationRepository {
    /**
     * The flow is cold, so the request runs only when the flow is collected, once for each
     * collector. The rid value, including null, is passed through unchanged.
     */
    override suspend fun fetchLocation(rid: Int?): Flow<Outcome<ScheduleOrderDatesResponse>> = flow {
        emit(
            apiService.getScheduleOrderDates(rid).toResult()
        )
    }
}
