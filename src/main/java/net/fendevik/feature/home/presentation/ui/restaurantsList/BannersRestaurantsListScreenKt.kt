/*
 * Shows the banner restaurant list by delegating to RestaurantsListRoute, which gets the banner
 * callback as its restaurant click handler. By default the callback ignores the value.
 */
package net.fendevik.feature.home.presentation.ui.restaurantsList

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.home.RestaurantsListRoute
import net.fendevik.feature.home.presentation.data.RestaurantNavigation

@Composable public fun BannersRestaurantsListScreen(modifier: Modifier = Modifier, onBannerClick: (RestaurantNavigation) -> Unit = { it: RestaurantNavigation -> Unit }) {
  RestaurantsListRoute(modifier = modifier, onRestaurantClick = onBannerClick)
}
