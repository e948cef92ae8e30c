/*
 * Draws one search-result row, then a divider. When this row is at or past the end of the loaded
 * list, it may also ask for the next page. Tapping the row's deal navigates to that restaurant.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.theme.ThemeColors
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState

@Composable
fun RestaurantItemRenderer(
    item: LazyItemScope,
    index: Int,
    restaurants: List<HomeRestaurant>,
    restaurantState: State<GeneralRestaurantState>,
    viewModel: SearchViewModel,
    lastSearchQuery: MutableState<String>,
    navigator: DestinationsNavigator
) {
    // Throws IndexOutOfBoundsException when index is outside restaurants.
    val restaurant = restaurants[index]
    // Loads the next page once the last item is shown.
    if (index >= restaurantState.value.restaurantsList.size - 1 && !restaurantState.value.endReached && !restaurantState.value.isLoading && !restaurantState.value.isLoadingMore) {
        // The check uses the size of the state's list, not restaurants. With 10 loaded items, rows
        // from 9 onward qualify, and with none loaded every row does. The loading flags keep
        // recompositions from sending repeat requests.
        viewModel.searchWithDefaults(getSearchQuery(lastSearchQuery))
    }
    // Each click builds a new RestaurantNavigationAction from this row's index and the last query.
    HomeRestaurantListItem(
        restaurant = restaurant,
        onDealClick = {
            RestaurantNavigationAction(
                viewModel,
                restaurant,
                index,
                navigator,
                lastSearchQuery
            ).navigateToRestaurant()
        }
    )
    Divider(
        color = ThemeColors.infoColor
    )
}
