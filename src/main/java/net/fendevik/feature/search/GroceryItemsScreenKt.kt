package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

@Composable public fun GroceryItemsScreen(
modifier: Modifier = Modifier,
searchScreenState: SearchUiState,
groceryItemsPaginationState: LazyPagingItems<Product>,
onItemClick: Function1<SearchEventHandler2,Unit> = {},
searchNavigationAction: Function1<SearchEventHandler2,Unit>,
listState: LazyListState,
) : Unit {
// The Unit key never changes, so this effect is set up once per entry into composition.
DisposableEffect(Unit) { ListStateDisposeResult(onItemClick, listState) }
val scrollRestorer = remember(listState, searchScreenState) { ListScrollRestorer(listState, searchScreenState) }
// Keyed on emptiness, not the count, so it restarts only when the list turns empty or non-empty.
LaunchedEffect(groceryItemsPaginationState.itemCount > 0, scrollRestorer)
// Loading wins over success; when neither is set, as on error, nothing is drawn.
if (searchScreenState.isLoading) {
drawRestaurantMenuItemShimmer() } else if (searchScreenState.isSuccess) {
MenuItemsList(modifier, groceryItemsPaginationState, listState, onItemClick, searchNavigationAction) }
}
