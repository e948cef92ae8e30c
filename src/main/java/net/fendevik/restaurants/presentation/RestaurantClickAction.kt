/*
 * Opens the menu for a tapped home restaurant. It copies the current order type onto the
 * restaurant, reports the click with its list index, and then navigates to the new menu page or
 * the old menu screen, chosen by a feature flag.
 */
package net.fendevik.restaurants.presentation

import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.model.OrderTypes

internal class RestaurantClickAction(
    private val restaurant: HomeRestaurant,
    private val model: HomeViewModel,
    private val index: Int,
    private val onNavigate: (Direction) -> Unit
) {
    fun openRestaurantMenu() {
        // This mutates the shared restaurant object before the click is reported and converted, so
        // both onRestaurantClicked and toMenuRestaurant see the current order type.
        restaurant.orderType = model.orderType.value
        model.onRestaurantClicked(restaurant, index)
        // The flag is read on every tap, so a change to it takes effect on the next click.
        if (FeatureFlags.isNewMenuPageEnabled) {
            onNavigate(NewMenuPageDestination.createRoute(restaurant.toMenuRestaurant()))
        } else {
            onNavigate(MenuScreenDestination.buildRoute(restaurant.toMenuRestaurant()))
        }
    }
}
