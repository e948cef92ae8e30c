package net.fendevik.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.buttons.GoToTopButton

@Composable
fun RestaurantsList(
    modifier: Modifier = Modifier,
    itemsState: LazyPagingItems<SearchRestaurantListItem>,
    listState: LazyListState,
    onItemClick: (SearchRestaurantListItem) -> Unit = {},
    searchNavigationAction: (String) -> Unit,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(
                horizontal = EvolvTheme.spacing.l(),
                vertical = EvolvTheme.spacing.lg(),
            ),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.lg()),
    ) {
        // The header and spacer are two items ahead of the results, so result positions in
        // listState are offset by two from itemsState.
        item {
            SearchCountHeader(
                items = itemsState
            )
        }
        item {
            RestaurantsListSpacer()
        }
        // Reading itemsState[index] can trigger a page load, and the item may be null until it
        // arrives.
        items(
            count = itemsState.itemCount,
            itemContent = { index ->
                RestaurantsItemContent(
                    item = itemsState[index],
                    onItemClick = onItemClick,
                    onSearchNavigationAction = searchNavigationAction,
                )
            },
        )
        // Runs inside the list scope, so its content comes after the results.
        SearchErrorCollector(
            items = itemsState,
            onItemClick = onItemClick,
            isTabletScreen = false,
        )
    }
    // Uses the same listState as the column.
    GoToTopButton(listState)
}
