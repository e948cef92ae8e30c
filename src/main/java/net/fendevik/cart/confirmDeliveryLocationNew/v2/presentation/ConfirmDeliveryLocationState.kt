package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

/**
 * Every field has a default, so the no-argument instance means idle with nothing loaded.
 */
data class ConfirmDeliveryLocationState(
    var items: List<GroupedScheduleOrderDateTime> = emptyList(), var error: String? = null, var isLoading: Boolean = false
)
