/*
 * Same output as RestaurantNameText: venue.cuisine, drawn in the shared swatch color and body1
 * style.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.theme.TableReservationColors

class RestaurantNameTextNew(
    val venue: Venue
) {

    @Composable
    fun AnimatedVisibilityScope.renderRestaurantNameNew() {
        Text(
            text = venue.cuisine,
            color = TableReservationColors.colorSwatch12,
            style = MaterialTheme.typography.body1
        )
    }
}
