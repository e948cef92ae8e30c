/*
 * Immutable snapshot of the home screen: venues and reservations carry their own error fields, and
 * areas and reservations their own empty flags, beside the general error, empty and loading
 * fields; copy() changes only the fields it names.
 */
package net.fendevik.tablereservation.presentation

import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.Table
import net.fendevik.tablereservation.domain.model.Venue

data class HomeReservationViewState(
    val restaurants: List<Venue> = emptyList(),
    val reservations: List<Reservation> = emptyList(),
    val areas: List<Table> = emptyList(),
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
