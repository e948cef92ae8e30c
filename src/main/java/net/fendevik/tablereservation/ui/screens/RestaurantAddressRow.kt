/*
 * Draws a row for one venue with an address icon and a text line, meant to be called inside an
 * animated-visibility block.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.theme.TableReservationColors

class RestaurantAddressRow(
    val venue: Venue
) {

    @Composable
    fun AnimatedVisibilityScope.renderRestaurantAddressContent() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the text use the same tint, so the row reads as one unit; the content
            // description is a fixed English string.
            Icon(
                painter = painterResource(id = DrawableIds.addressIcon),
                contentDescription = "Address",
                tint = TableReservationColors.colorSwatch12
            )
            Text(
                text = "${venue.distance} - ${venue.address}",
                modifier = Modifier.padding(start = 5.dp),
                color = TableReservationColors.colorSwatch12,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
