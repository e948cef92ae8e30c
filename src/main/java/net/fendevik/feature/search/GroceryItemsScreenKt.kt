/*
 * Shows grocery-item search results: a shimmer while loading, the paged list once it has loaded,
 * and nothing otherwise. It registers a disposable effect with the click handler and list state
 * once, and it restores the saved scroll index and offset from the screen state.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.search.presentation.data.SearchEvent

@Composable public fun GroceryItemsScreen(
modifier: Modifier = Modifier,
searchScreenState: SearchScreenState,
groceryItemsPaginationState: LazyPagingItems<UiRestaurant>,
onItemClick: Function1<SearchUiEvent,Unit> = {},
searchNavigationAction: Function1<SearchEvent,Unit>,
listState: LazyListState,
) : Unit {
DisposableEffect(Unit) { GroceryItemsTabDisposableEffect(onItemClick, listState) }
// Keyed on a Boolean, so the restore runs on first composition and then only when the list
// switches between empty and non-empty, not on every page load.
LaunchedEffect(groceryItemsPaginationState.itemCount > 0) {
listState.scrollToItem(searchScreenState.groceryItemsScrollIndex, searchScreenState.groceryItemsScrollOffset) }
// Loading takes priority: if both flags are set, only the shimmer shows.
if (searchScreenState.isGroceryItemsLoading) {
RestaurantMenuItemShimmer() } else if (searchScreenState.groceryItemsListLoaded) {
MenuItemsList(modifier, groceryItemsPaginationState, listState, onItemClick, searchNavigationAction) }
}
