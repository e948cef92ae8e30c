/*
 * Draws the fixed "Reservations" heading in h6 typography; the explicit swatch colour takes
 * precedence over any colour set in the h6 style.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.ui.theme.TableReservationColors

object ReservationsTitleContent {

    @Composable
    fun render() {
        Text(
            text = "Reservations",
            color = TableReservationColors.colorSwatch10,
            style = MaterialTheme.typography.h6
        )
    }
}
