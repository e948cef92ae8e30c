/*
 * Draws the banners section of the home restaurants tab from the screen state's banner list and
 * loading flag, passing the restaurant click and favorite callbacks on as the item and favorite
 * handlers.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

class RestaurantsTabItem2(
    private val state: HomeScreenState,
    private val onRestaurantClick: (RestaurantClickedEvent) -> Unit,
    private val onFavoriteClick: (HomeNavigationAction.NavigateToRestaurantDetails) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke() {
        bannersList(
            banners = state.bannersList,
            isLoading = state.isBannersLoading,
            onItemClick = onRestaurantClick,
            onFavoriteClick = onFavoriteClick
        )
    }
}
