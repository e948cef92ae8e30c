/*
 * Shows the restaurants tab of search: a shimmer while loading, the paged list once it has loaded,
 * and nothing in any other state.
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
internal fun RestaurantsScreen(
    modifier: Modifier = Modifier,
    searchScreenState: SearchScreenState,
    restaurantsPaginationState: LazyPagingItems<UiRestaurant>,
    onRestaurantClick: (SearchUiEvent) -> Unit = {},
    searchNavigationAction: (SearchEvent) -> Unit,
    listState: LazyListState
) {
    // Keyed on Unit, so the effect is set up once when the screen enters composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        RestaurantsTabDisposableEffect(onRestaurantClick, listState)
    }

    val itemCount = restaurantsPaginationState.run { itemCount }
    val hasItems = itemCount > 0
    // Keyed on whether any items exist, so the saved scroll index and offset are applied again
    // when the first page arrives or when the list empties.
    LaunchedEffect(key1 = hasItems) {
        listState.scrollToItem(searchScreenState.restaurantsScrollIndex, searchScreenState.restaurantsScrollOffset)
    }

    when {
        // Checked first, so the shimmer wins when both flags are set.
        searchScreenState.isRestaurantsLoading -> RestaurantsShimmer()
        searchScreenState.restaurantsListLoaded -> RestaurantsList(
            modifier,
            restaurantsPaginationState,
            listState,
            onRestaurantClick,
            searchNavigationAction
        )
    }
}
