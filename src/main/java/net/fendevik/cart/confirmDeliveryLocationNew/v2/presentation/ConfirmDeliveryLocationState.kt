/*
 * One snapshot of the delivery-date screen: loaded schedule items, an error message, or a loading
 * flag.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponseItem

data class ConfirmDeliveryLocationState(
    var items: List<ScheduleOrderDatesResponseItem> = emptyList(), var error: String? = null, var isLoading: Boolean = false
)
