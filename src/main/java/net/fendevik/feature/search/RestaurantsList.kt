/*
 * Renders restaurant search results as one padded, paged column: a count header, a small spacer,
 * one row per restaurant, then load-state rows. A go-to-top button is bound to the same list
 * state.
 */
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
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.search.presentation.data.SearchEvent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height

/**
 * Unlike the menu item list, the padding here wraps the whole column. Each row is drawn by
 * RestaurantsItemContent, which receives the navigation callback.
 */
@Composable
fun RestaurantsList(
    modifier: Modifier = Modifier,
    itemsState: LazyPagingItems<UiRestaurant>,
    listState: LazyListState,
    onItemClick: (SearchUiEvent) -> Unit = {},
    searchNavigationAction: (SearchEvent) -> Unit,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(
                horizontal = EvolvTheme.spacing.large,
                vertical = EvolvTheme.spacing.large,
            ),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
    ) {
        // The header and the spacer take list indices 0 and 1, so restaurant i is at index i + 2
        // in listState.
        item { SearchCountHeader(items = itemsState).invoke(this) }
        item {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
        }
        // onRestaurantClick receives a no-op lambda here, so navigation from a row goes through
        // onNavigate with searchNavigationAction.
        items(
            count = itemsState.itemCount,
            itemContent = { index ->
                RestaurantsItemContent(
                    items = itemsState,
                    onRestaurantClick = {},
                    onNavigate = searchNavigationAction,
                ).invoke(this, index)
            },
        )
        // Load-state rows are not full screen, and their events go to onItemClick.
        loadStateItems(
            isFullScreen = false,
            itemsState = itemsState,
            onEvent = onItemClick,
        )
    }
    listState.GoToTopButton()
}
