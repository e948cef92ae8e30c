/*
 * Shows the groceries tab of search: a shimmer while loading, otherwise the paged restaurant list
 * once it has loaded. A one-time disposable effect is registered on entry, and the saved scroll
 * position is restored whenever the list switches between empty and non-empty.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.search.presentation.data.SearchEvent

@Composable
internal fun GroceriesScreen(
    modifier: Modifier = Modifier,
    searchScreenState: SearchScreenState,
    groceryPaginationState: LazyPagingItems<UiRestaurant>,
    onItemClick: (SearchUiEvent) -> Unit = { },
    searchNavigationAction: (SearchEvent) -> Unit,
    listState: LazyListState,
) {
    val itemsCount = groceryPaginationState.itemCount
    val hasItems = itemsCount > 0

    // Keyed on Unit, so the effect starts once when the screen enters composition, and its dispose
    // result runs when the screen leaves.
    DisposableEffect(Unit) {
        GroceriesTabDisposableEffect(onItemClick, listState)
    }

    // Keyed on hasItems, so this reruns only when the list switches between empty and non-empty.
    LaunchedEffect(hasItems) {
        listState.scrollToItem(searchScreenState.groceryScrollIndex, searchScreenState.groceryScrollOffset)
    }

    when {
        // Loading is checked first, so the shimmer wins if both flags are set; with neither flag
        // set, nothing is drawn.
        searchScreenState.isGroceriesLoading -> RestaurantsShimmer()
        searchScreenState.groceriesListLoaded -> RestaurantsList(
            modifier = modifier,
            itemsState = groceryPaginationState,
            listState = listState,
            onItemClick = onItemClick,
            searchNavigationAction = searchNavigationAction
        )
    }
}
