/*
 * Draws the reservation at a given index as a clickable element, and a click passes that
 * reservation to onAction through a remembered callback object.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import net.fendevik.tablereservation.domain.model.Reservation

/**
 * Reservation list item for the home screen.
 */
class ReservationListItem(
    private val reservations: List<Reservation>,
    private val onAction: (Reservation) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val reservation = reservations[index]
        // Remembered per onAction and reservation, so the callback is rebuilt only when either
        // changes rather than on every recomposition.
        val onClick = remember(onAction, reservation) {
            ReservationActionCallback(onAction, reservation)
        }
        showReservationElement(reservation, Modifier.clickable(onClick = onClick::invokeReservationAction))
    }
}
