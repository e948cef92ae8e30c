/*
 * Renders the venue logo item of a lazy list, passing the reservation's logo URL and venue
 * straight to renderLogo.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.domain.model.Reservation

internal class ReservationInfo(private val reservation: Reservation) {

    @Composable
    fun LazyItemScope.renderItem() {
        renderLogo(
            reservation.venueLogoUrl,
            reservation.venue
        )
    }
}
