/*
 * Supplies the restaurants tab's content as a lazy list item, drawing the cuisines list from the
 * captured screen state as rounded attributes.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

internal class RestaurantsTabItem(
    private val uiState: HomeScreenState,
    private val onBannerClick: (HomeNavigationAction) -> Unit,
    private val listState: LazyListState
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val list = uiState.cuisinesList
        val isLoading = uiState.isCuisinesLoading

        // Item clicks go straight to the banner callback, and the loading flag is passed through
        // for the list to handle.
        RoundedAttributesList(
            listState = listState,
            attributesGroupsItem = list,
            onItemClick = onBannerClick,
            isLoading = isLoading
        )
    }
}
