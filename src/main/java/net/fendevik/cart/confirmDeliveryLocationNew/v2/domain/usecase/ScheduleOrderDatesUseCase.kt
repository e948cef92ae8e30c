/*
 * Lets callers fetch schedule data by invoking the use case like a function.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase

import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository.DeliveryLocationRepository

class ScheduleOrderDatesUseCase(private val mRepository: DeliveryLocationRepository) {
    /**
     * A null branchId goes to fetchLocation as is, and its result or errors pass through
     * unchanged.
     */
    suspend operator fun invoke(branchId: Int?) = mRepository.fetchLocation(branchId)
}
