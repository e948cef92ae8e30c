package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

@Composable
internal fun GroceriesScreen(
    modifier: Modifier = Modifier,
    searchScreenState: SearchScreenState,
    groceryPaginationState: LazyPagingItems<Any>,
    onItemClick: (SearchEvent) -> Unit = { },
    searchNavigationAction: (SearchEvent) -> Unit,
    listState: LazyListState,
) {
    val itemsCount = groceryPaginationState.itemCount
    val hasItems = itemsCount > 0

    // Runs once per entry into composition. On leaving, the first visible index is reported so the
    // list position can be restored when the screen returns.
    DisposableEffect(Unit) {
        onDispose {
            onItemClick(SearchEvent.OnTabScrollChanged(listState.firstVisibleItemIndex))
        }
    }

    // Keyed on hasItems, so this reruns only when the list switches between empty and non-empty.
    // The saved index is restored only with an empty query and a positive index.
    LaunchedEffect(hasItems) {
        if (hasItems && searchScreenState.query.isEmpty() && searchScreenState.restaurantScrollIndex > 0) {
            listState.scrollToItem(searchScreenState.restaurantScrollIndex)
        }
    }

    when {
        // If the state is neither loading nor has results, nothing is drawn.
        searchScreenState.isLoading -> drawRestaurantsShimmer()
        searchScreenState.hasResults -> restaurantsList(
            modifier = modifier,
            groceryPaginationState = groceryPaginationState,
            listState = listState,
            onItemClick = onItemClick,
            searchNavigationAction = searchNavigationAction
        )
    }
}
