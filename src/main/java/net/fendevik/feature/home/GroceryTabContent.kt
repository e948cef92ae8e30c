/*
 * Supplies the grocery tab's content as a lazy list item. When invoked, it reads the partner
 * categories and their loading flag from the captured screen state and shows them in a
 * MarketSection. Banner clicks go back to the caller's navigation callback, and the section uses
 * the caller's list state.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

private class GroceryTabContent(
    private val uiState: HomeScreenState,
    private val onBannerClick: (HomeNavigationAction) -> Unit,
    private val listState: LazyListState
) : @Composable LazyItemScope.() -> Unit {

    companion object {
        private fun invokeBannerAction(
            onBannerClick: (HomeNavigationAction) -> Unit,
            action: HomeNavigationAction
        ) {
            onBannerClick(action)
        }
    }

    @Composable
    private fun GroceryTabItem(scope: LazyItemScope) {
        val groceryCategories = uiState.partnerWithMenuCategories
        // When the categories are null nothing is drawn, not even a loading state, whatever the
        // loading flag says.
        if (groceryCategories != null) {
            val isGroceryLoading = uiState.isPartnerWithMenuCategoriesLoading

            MarketSection(
                partners = groceryCategories,
                isLoading = isGroceryLoading,
                onBannerClick = { action -> invokeBannerAction(onBannerClick, action) },
                listState = listState
            )
        }
    }

    @Composable
    override fun invoke(scope: LazyItemScope) {
        GroceryTabItem(scope)
    }
}
