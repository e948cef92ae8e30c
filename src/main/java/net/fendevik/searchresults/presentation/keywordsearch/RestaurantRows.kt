package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem
import net.fendevik.searchresults.presentation.components.RestaurantWithItems

// The keyword search list's rows (SearchScreen), as its row pieces in this package draw them: the
// restaurant card, or the card with its matching items, then a divider. A click opens the menu,
// at the tapped item for an item click.

@Composable
fun RestaurantRow(restaurant: HomeRestaurant, navigator: DestinationsNavigator) {
    HomeRestaurantListItem(restaurant = restaurant) {
        navigator.navigate(menuRoute(restaurant))
    }
    Divider(color = ThemeColors.infoColor)
}

@Composable
fun RestaurantWithItemRow(restaurant: HomeRestaurant, navigator: DestinationsNavigator) {
    RestaurantWithItems(
        restaurant = restaurant,
        onItemClick = { menuItemId -> navigator.navigate(menuRoute(restaurant, menuItemId)) },
        onRestaurantClicked = { navigator.navigate(menuRoute(restaurant)) }
    )
    Divider(color = ThemeColors.infoColor)
}

private fun menuRoute(restaurant: HomeRestaurant, itemId: String? = null): Direction =
    if (FeatureFlags.isPermanentlyEnabled01) {
        NewMenuPageDestination.createRoute(restaurant = restaurant.toMenuRestaurant(), itemId = itemId)
    } else {
        MenuScreenDestination.buildRoute(restaurant = restaurant.toMenuRestaurant(), itemId = itemId)
    }
