/*
 * Shows a category's restaurant list through CategoryRestaurantsListRoute, passing the click
 * callback as its navigation action. The default callback discards the RestaurantNavigation it
 * receives.
 */
package net.fendevik.feature.home.presentation.ui.restaurantsList

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.home.CategoryRestaurantsListRoute
import net.fendevik.feature.home.presentation.data.RestaurantNavigation

@Composable public fun CategoryRestaurantsListScreen(modifier: Modifier = Modifier, onRestaurantClick: (RestaurantNavigation) -> Unit = { it: RestaurantNavigation -> Unit }) {
  CategoryRestaurantsListRoute(modifier = modifier, restaurantsListNavigationAction = onRestaurantClick)
}
