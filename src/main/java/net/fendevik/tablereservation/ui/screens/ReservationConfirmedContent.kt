/*
 * Shows a confirmation row: a drawable and a fixed English message side by side, 8 dp apart and
 * centered vertically. ReservationDetailsContent gets it through
 * ReservationDetailsLambdas.getConfirmedLambda and passes it as content to detailsReusableSection.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableResourceIds
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Helper class for ReservationDetailsScreen
 * Handles confirmed content
 */
class ReservationConfirmedContent {
    
    companion object {
        val instance: ReservationConfirmedContent by lazy { ReservationConfirmedContent() }
    }
    
    @Composable
    fun renderContent() {
        // A bare Modifier adds no size or padding, so the row wraps its two children.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(DrawableResourceIds.reservationConfirmedImage),
                contentDescription = null
            )
            Text(
                text = "Your reservation has been confirmed",
                color = TableReservationColors.colorSwatch16
            )
        }
    }
}
