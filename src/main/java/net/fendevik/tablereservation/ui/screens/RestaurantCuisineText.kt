/*
 * Renders a venue's address as one body-style text line inside an animated-visibility block.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.theme.TableReservationColors

class RestaurantCuisineText(
    val venue: Venue
) {

    @Composable
    fun AnimatedVisibilityScope.renderRestaurantCuisine() {
        Text(
            text = venue.address,
            color = TableReservationColors.colorSwatch12,
            style = MaterialTheme.typography.body1
        )
    }
}
