/*
 * Binds one reservation to an action handler so a caller can fire it without arguments.
 */
package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Reservation

class ReservationActionCallback(
    private val onAction: (Reservation) -> Unit,
    private val reservation: Reservation
) {
    fun invokeReservationAction() {
        onAction.invoke(reservation)
    }
}
