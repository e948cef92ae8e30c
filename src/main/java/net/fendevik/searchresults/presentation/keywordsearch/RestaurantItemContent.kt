/*
 * Renders one keyword-search result row in a lazy list and connects its clicks to navigation. An
 * instance is passed wherever a composable item lambda taking an index is expected. Each call
 * looks up the restaurant at that index, may ask the view model for the next page, and then draws
 * the row followed by a divider. Both click paths use the same feature flag to pick the menu
 * destination, so the two routes stay in step.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState
import net.fendevik.searchresults.presentation.components.RestaurantWithItems

class RestaurantItemContent
    (
    private val restaurants: List<HomeRestaurant>,
    private val restaurantState: State<GeneralRestaurantState>,
    private val model: SearchViewModel,
    private val navigator: DestinationsNavigator,
    private val queryState: MutableState<String>
) :
    @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within restaurants, or this lookup throws.
        val restaurant = restaurants[index]

        // This is the paging trigger, and it compares against the state's list size rather than
        // against restaurants. With 20 loaded, index 19 passes because 19 >= 19. The call runs
        // during composition, so it repeats on each composition of that row while all three flags
        // stay false.
        if (index >= restaurantState.value.restaurantsList.size - 1 &&
            !restaurantState.value.endReached &&
            !restaurantState.value.isLoading &&
            !restaurantState.value.isLoadingMore
        ) {
            model.searchWithDefaults(getSearchQuery(queryState))
        }

        RestaurantWithItems(
            restaurant = restaurant,
            onMenuItemClick = { menuItemId ->
                if (FeatureFlags.isPermanentlyEnabled01) {
                    navigator.navigate(
                        NewMenuPageDestination.createRoute(
                            restaurant = restaurant.toMenuRestaurant(),
                            itemId = menuItemId
                        )
                    )
                } else {
                    navigator.navigate(
                        MenuScreenDestination.buildRoute(
                            restaurant = restaurant.toMenuRestaurant(),
                            itemId = menuItemId
                        )
                    )
                }

            },
            onRowClicked = {
                //analytics
                model.logRestaurantClicked(restaurant, index)
                if (FeatureFlags.isPermanentlyEnabled01) {
                    navigator.navigate(
                        NewMenuPageDestination.createRoute(
                            restaurant = restaurant.toMenuRestaurant()
                        )
                    )
                } else {
                    navigator.navigate(
                        MenuScreenDestination.buildRoute(
                            restaurant = restaurant.toMenuRestaurant()
                        )
                    )
                }
            }
        )
        Divider(color = ThemeColors.infoColor)
    }

}
