/*
 * Rating submit state whose result is only a Boolean, false by default.
 */
package net.fendevik.tablereservation.presentation

data class ReservationSubmitRatingState(
    val data: Boolean = false,
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
