package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository

import kotlinx.coroutines.flow.Flow
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponse
import net.fendevik.core.shareddomain.Outcome

interface DeliveryLocationRepository {

    /**
     * The schedule dates of branch rid, each with its time slots. rid may be null.
     */
    suspend fun fetchLocation(rid: Int?): Flow<Outcome<ScheduleOrderDatesResponse>>
}
