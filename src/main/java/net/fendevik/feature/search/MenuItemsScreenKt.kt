/*
 * Shows the menu item search tab: a shimmer while loading, the paged list once it has loaded, and
 * nothing otherwise. A disposable effect ties onItemClick and the list state to the screen's time
 * in composition. A launched effect restores the saved scroll index and offset.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.search.presentation.data.SearchEvent

private fun DisposableEffectScope.rememberListScrollEffect(
  onItemClick: (SearchUiEvent) -> Unit,
  listState: LazyListState
) = RestaurantItemsTabDisposableEffect(onItemClick, listState)

@Composable
fun MenuItemsScreen(
    modifier: Modifier = Modifier,
    searchScreenState: SearchScreenState,
    menuItemsPaginationState: LazyPagingItems<UiRestaurant>,
    onItemClick: (SearchUiEvent) -> Unit = ::consumeMenuItemEvent,
    searchNavigationAction: (SearchEvent) -> Unit,
    listState: LazyListState
) {
  DisposableEffect(Unit) {
    rememberListScrollEffect(onItemClick, listState)
  }

  // The key changes only between false and true, so the restore runs on entry and again whenever
  // the list gains its first item or becomes empty.
  LaunchedEffect(menuItemsPaginationState.itemCount > 0) {
    listState.scrollToItem(searchScreenState.restaurantsItemsScrollIndex, searchScreenState.restaurantsItemsScrollOffset)
  }

  when {
    // When both flags are set, the loading state wins and the list is not shown.
    searchScreenState.isMenuItemsLoading -> RestaurantMenuItemShimmer()
    searchScreenState.menuItemsListLoaded -> MenuItemsList(
        modifier, menuItemsPaginationState, listState, onItemClick, searchNavigationAction
    )
  }
}

private fun consumeMenuItemEvent(it: SearchUiEvent) = Unit
