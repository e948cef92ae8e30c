/*
 * File-private holder of the home tab state, a click callback and a list state, whose composable
 * `invoke` draws `PromotionalBanners` from the state's grocery ads list and loading flag.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

private class HomeGroceryTabItemContent(
    private val tabState: HomeScreenState,
    private val onItemClick: (HomeNavigationAction) -> Unit,
    private val listState: LazyListState
) {

    @Composable
    fun invoke(
        scope: LazyItemScope
    ) {
        PromotionalBanners(
            promotionalBanners = tabState.groceryAdsList,
            listState = listState,
            onClick = { action ->
                onItemClick.invoke(action)
            },
            isGroceryAdsLoading = tabState.isGroceryAdsLoading,
        )
    }
}
