package net.fendevik.tablereservation.presentation

/**
 * Every field defaults, so copy() changes only what's named; the three error fields stay
 * independent.
 */
data class HomeReservationViewState(
    val restaurants: List<VenueResponseModel> = emptyList(),
    val reservations: List<ReservationItemModel> = emptyList(),
    val areas: List<MainFilterResponseModel.Zone> = emptyList(),
    val venuesError: String? = null,
    val reservationError: String? = null,
    val isAreaEmpty: Boolean = false,
    val isEmptyReservations: Boolean = false,
    val isReservationCancelled: Boolean = false,
    val cancellationMessage: String? = null,
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
