/*
 * Chooses what a vertical tab shows on the home screen. For a VerticalTabType it calls the
 * restaurants or grocery content builder with the state, callbacks, snackbar host, paging items
 * and list states stored at construction. The restaurants branch gets restaurantItems,
 * restaurantsListState, homeScreenListState and storesListState. The grocery branch gets
 * groceryItems and the three grocery list states, and SPECIAL_OCCASIONS draws nothing.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.home.presentation.data.RestaurantNavigation
import net.fendevik.feature.home.presentation.data.VerticalTabType

class TabsContentLambda(
        val tabsState: HomeScreenState,
        val onTabAction: (HomeEvent) -> Unit,
        val onRestaurantAction: (RestaurantNavigation) -> Unit,
        val restaurantItems: LazyPagingItems<UiRestaurant>,
        val snackbarHostState: SnackbarHostState,
        val restaurantsListState: LazyListState,
        val homeScreenListState: LazyListState,
        val storesListState: LazyListState,
        val groceryItems: LazyPagingItems<UiRestaurant>,
        val groceryListState: LazyListState,
        val groceryStoresListState: LazyListState,
        val groceryRetailStoresListState: LazyListState
) {
    @Composable
    operator fun invoke(
            tabIndex: VerticalTabType
    ) = when (tabIndex) {
        VerticalTabType.RESTAURANTS ->
            restaurantsTabContent(
                    tabsState,
                    onTabAction,
                    onRestaurantAction,
                    restaurantItems,
                    snackbarHostState,
                    restaurantsListState,
                    homeScreenListState,
                    storesListState
            )
        // Uses the same screen state and callbacks as the restaurants branch, but it has its own
        // paging items and list states.
        VerticalTabType.GROCERY ->
            groceryTabContent(
                    tabsState,
                    onTabAction,
                    onRestaurantAction,
                    groceryItems,
                    snackbarHostState,
                    groceryListState,
                    groceryStoresListState,
                    groceryRetailStoresListState
            )
        // No content is drawn for this tab, so selecting it leaves the tab area empty.
        VerticalTabType.SPECIAL_OCCASIONS -> {}
    }
}
