/*
 * Draws a venue header row inside a lazy list. The logo from venue.logoUrl, rendered by
 * restaurantLogoElement, sits next to the venue name, which uses subtitle1 typography and the
 * colorSwatch10 colour.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.shared.restaurantLogoElement
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal class PaymentSummaryItem(private val venue: Venue) {
    @Composable
    fun LazyItemScope.renderSummary() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // size(40.dp) fixes the logo at 40 by 40 dp. With the 8 dp row spacing, the name
            // therefore starts 48 dp from the row's start edge.
            restaurantLogoElement(
                venue.logoUrl,
                modifier = Modifier
                    .size(40.dp)
            )
            Text(
                text = venue.name,
                color = TableReservationColors.colorSwatch10,
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}
