/*
 * Draws the reservation status as a bordered row in a lazy list. A color picked from the status
 * enum tints both the border and the label. Confirmed or attended reservations also get an icon
 * before the label.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.ReservationStatus
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal class StatusSection(
    private val reservation: Reservation
) {

    @Composable
    fun LazyItemScope.renderItem() {
        // Only CANCELLED and NEW get their own swatch. Every other status, CONFIRMED and ATTENDED
        // included, falls to the default, so a confirmed reservation shows colorSwatch16 together
        // with its icon.
        val color = when (reservation.reservationStatus) {
            ReservationStatus.CANCELLED -> TableReservationColors.colorSwatch01
            ReservationStatus.NEW -> TableReservationColors.colorSwatch03
            else -> TableReservationColors.colorSwatch16
        }

        val icon =
            if (reservation.reservationStatus == ReservationStatus.CONFIRMED || reservation.reservationStatus == ReservationStatus.ATTENDED) {
                DrawableIds.confirmedStatusIcon
            } else null

        statusBorder(color) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without an icon the row holds only the text, and spacedBy adds no gap because it
                // only spaces between children.
                if (icon != null)
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null
                    )
                // The label comes from the status text field, not the enum, so the shown words and
                // the chosen color come from two separate values.
                Text(
                    reservation.status,
                    color = color
                )
            }
        }
    }

}
