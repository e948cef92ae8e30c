/*
 * Renders the reservation at a given index of a lazy list and makes it clickable. A click passes
 * that reservation to the onClick given at construction.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import net.fendevik.tablereservation.domain.model.Reservation

/**
 * Item composable and click handler binding.
 */
private class ReservationItemContent(
    private val reservations: List<Reservation>,
    private val onClick: (Reservation) -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The index must lie within reservations, or this throws IndexOutOfBoundsException.
        val reservation = reservations[index]
        // Keyed on both onClick and reservation, so recompositions reuse the same lambda until
        // either of them changes.
        val onSelect = remember(onClick, reservation) {
            { onClick(reservation) }
        }
        showReservationElement(
            reservation = reservation,
            modifier = Modifier.clickable(onClick = onSelect)
        )
    }
}
