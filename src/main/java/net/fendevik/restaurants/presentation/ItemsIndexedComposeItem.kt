/*
 * Renders one row of the home restaurant list: it picks the restaurant for an index, may request
 * the next page, then draws a clickable item and a divider. The list, screen state, view model and
 * navigation callback are fixed at construction, and composeItem runs per index in a lazy list
 * scope.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.theme.ThemeColors
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState

internal class ItemsIndexedComposeItem(
    private val items: List<HomeRestaurant>,
    private val state: State<GeneralRestaurantState>,
    private val model: HomeViewModel,
    private val onNavigate: (Direction) -> Unit
) {

    @Composable
    fun LazyItemScope.composeItem(
        index: Int,
    ) {
        val restaurant = items[index]

        // Load the next page once the list comes close to its end
        if ((index >= state.value.restaurantsList.size - 100) && !state.value.endReached && !state.value.isLoading && !state.value.isLoadingMore) {
            // With 250 restaurants in the state list, any index from 150 on requests more. The
            // flag checks block a request only while one of them is already set.
            model.getRestaurants(false)
        }

        // A new click action is built only when the restaurant, model, index or callback changes.
        val onClick = remember(restaurant, model, index, onNavigate) {
            RestaurantClickAction(
                restaurant = restaurant,
                model = model,
                index = index,
                onNavigate = onNavigate
            )
        }

        HomeRestaurantListItem(
            restaurant = restaurant,
            onClick = dropUnlessResumed(block = onClick::openRestaurantMenu),
        )

        Divider(
            color = ThemeColors.infoColor
        )
    }
}
