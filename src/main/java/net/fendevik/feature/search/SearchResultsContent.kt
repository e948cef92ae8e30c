/*
 * Renders the search results area: a scrollable tab row built from the screen state's tabs, with
 * the result list for the selected tab below it. Each tab kind gets its own LazyPagingItems and
 * its own remembered LazyListState, both passed into the matching screen composable. Tab clicks do
 * not change selection locally. They are sent as SetSelectedTab through onEvent, and the row shows
 * the new tab once the state passed back in changes.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.search.presentation.data.SearchEvent
import net.fendevik.feature.search.presentation.data.SearchTabType

@Composable
fun SearchResultsScreen(
    modifier: Modifier = Modifier,
    searchScreenState: SearchScreenState,
    restaurantsPaginationState: LazyPagingItems<UiRestaurant>,
    menuItemsPaginationState: LazyPagingItems<UiRestaurant>,
    groceriesPaginationState: LazyPagingItems<UiRestaurant>,
    groceryItemsPaginationState: LazyPagingItems<UiRestaurant>,
    onEvent: (SearchUiEvent) -> Unit,
    searchNavigationAction: (SearchEvent) -> Unit
) {
    val tabs = searchScreenState.searchTabs
    val selectedTab = searchScreenState.selectedTab

    // All four list states are remembered here, above the when. Each tab's scroll position
    // therefore survives switching tabs, whereas state remembered inside a branch would be dropped
    // when that branch leaves composition.
    val restaurantsListState = rememberLazyListState()
    val menuItemsListState = rememberLazyListState()
    val groceriesListState = rememberLazyListState()
    val groceryItemsListState = rememberLazyListState()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        SearchTabs(tabs, selectedTab) {
            onEvent(SetSelectedTab(it))
        }

        // A null selected tab renders only the tab row, with no result list under it.
        when (selectedTab?.tabType) {
            SearchTabType.Restaurants -> RestaurantsScreen(
                modifier,
                searchScreenState,
                restaurantsPaginationState,
                onEvent,
                searchNavigationAction,
                restaurantsListState
            )

            SearchTabType.RestaurantItems -> MenuItemsScreen(
                modifier,
                searchScreenState,
                menuItemsPaginationState,
                onEvent,
                searchNavigationAction,
                menuItemsListState
            )

            SearchTabType.Groceries -> GroceriesScreen(
                modifier,
                searchScreenState,
                groceriesPaginationState,
                onEvent,
                searchNavigationAction,
                groceriesListState
            )

            SearchTabType.GroceryItems -> GroceryItemsScreen(
                modifier,
                searchScreenState,
                groceryItemsPaginationState,
                onEvent,
                searchNavigationAction,
                groceryItemsListState
            )

            null -> {}
        }

    }
}


@Composable
fun SearchTabs(
    tabs: List<SearchTab>,
    selectedTab: SearchTab?,
    onTabSelected: (SearchTab) -> Unit
) {
    // indexOf gives -1 when selectedTab is not in tabs, and coerceAtLeast(0) turns that into 0. A
    // null selectedTab also yields 0. For example, with tabs [A, B, C], selecting B gives 1 and an
    // unlisted D gives 0.
    val selectedIndex = selectedTab?.run { tabs.indexOf(this) }?.coerceAtLeast(0) ?: 0

    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        containerColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            if (selectedTab != null) {
                // The indicator uses the raw index and is drawn only when the tab is actually in
                // the list. A null or unlisted selection therefore shows no indicator, even though
                // selectedIndex falls back to 0.
                val index = tabs.indexOf(selectedTab)
                if (index >= 0) {
                    TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(tabPositions[index]))
                }
            }
        },
        divider = {}
    ) {
        // Selection is decided by equality with selectedTab, so an equal tab counts as selected
        // even if it is a different instance.
        tabs.forEach { tab ->
            Tab(
                selected = (tab == selectedTab),
                onClick = { onTabSelected(tab) },
                text = { Text(stringResource(tab.titleRes)) }
            )
        }
    }
}
