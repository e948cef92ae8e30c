/*
 * Handles a click on a search result restaurant as a plain function object. On invoke it first
 * logs the click with its row index. It then records the current query as a search term and
 * navigates to the menu page that the feature flag selects. Unlike the row click in
 * RestaurantItemContent, this path also stores the search term.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.HomeRestaurant

class RestaurantNavigationAction(
    private val model: SearchViewModel,
    private val restaurant: HomeRestaurant,
    private val index: Int,
    private val navigator: DestinationsNavigator,
    private val queryState: MutableState<String>
) : () -> Unit {

    override operator fun invoke() {
        model.logRestaurantClicked(restaurant, index)

        model.addSearchTerm(getSearchQuery(queryState))
        if (FeatureFlags.isPermanentlyEnabled01) {
            navigator.navigate(
                NewMenuPageDestination.createRoute(
                    restaurant = restaurant.toMenuRestaurant(),
                )
            )
        } else {
            navigator.navigate(
                MenuScreenDestination.buildRoute(
                    restaurant = restaurant.toMenuRestaurant(),
                )
            )
        }
    }

}
