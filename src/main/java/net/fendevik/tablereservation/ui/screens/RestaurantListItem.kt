/*
 * Draws the venue at a given index as a clickable card. A click opens the restaurant details
 * screen for that venue, with its id and distance as arguments.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.RestaurantDetailsScreenDestination
import net.fendevik.tablereservation.domain.model.Venue

/**
 * Renders a list item for the restaurant list.
 */
class RestaurantListItem(
    private val restaurants: List<Venue>,
    private val navigator: DestinationsNavigator
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within restaurants, or the lookup throws.
        val restaurant = restaurants[index]
        showRestaurantCardElementNew(
            venue = restaurant,
            modifier = Modifier.clickable {
                // The click lambda captures this item's venue, so it navigates with the id and
                // distance of the venue it was drawn for.
                navigator.navigate(
                    RestaurantDetailsScreenDestination(
                        restaurantId = restaurant.id,
                        distance = restaurant.distance
                    )
                )
            }
        )
    }

}
