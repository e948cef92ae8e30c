/*
 * Pairs a reservation with a selection handler; invoking it passes that stored reservation to the
 * handler.
 */
package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Reservation

class ReservationSelectCallback(
    val onSelect: (Reservation) -> Unit,
    private val reservation: Reservation
) {
    fun invokeReservationSelect() {
        onSelect.invoke(reservation)
    }
}
