/*
 * Puts a QR image into a lazy list item, built by renderQrImage from the reservation's uuid alone.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.domain.model.Reservation

internal class ReservationNote(private val reservation: Reservation) {

    @Composable
    fun LazyItemScope.renderItem() {
        renderQrImage(uuid = reservation.uuid)
    }
}
