package net.fendevik.tablereservation.presentation

/**
 * isEmpty is its own flag, not derived from slots being empty.
 */
data class RestaurantAvailabilityViewState(
    val slots: List<ReservationDataModel.Slot> = emptyList(),
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
