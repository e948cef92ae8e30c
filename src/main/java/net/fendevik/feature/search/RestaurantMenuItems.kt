/*
 * Renders search results grouped by restaurant. A paged vertical list shows each loaded
 * restaurant's row followed by a horizontal strip of fixed-size menu item cards. Clicks travel
 * upward: a card reports its UiMenuItem to RestaurantMenuItem, and MenuItemsList turns it into a
 * SearchEvent for the navigation callback. The header, the load-state rows and the go-to-top
 * button all work from the same paging items and list state that the caller passes in.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.paging.compose.LazyPagingItems
import net.fendevik.core.ui.sharedcomponent.buttons.GoToTopButton
import net.fendevik.feature.search.presentation.data.SearchEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.DrawableResources
import net.fendevik.core.ui.presentation.data.UiMenuItem
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.core.ui.sharedcomponent.listitems.restaurant.RestaurantItem

/**
 * A clickable card fixed at 112 by 173 dp. It stacks a 96 dp logo, the formatted price and the
 * name, all centred horizontally.
 */
@Composable
fun MenuItem(
    menuItem: UiMenuItem,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(112.dp, 173.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FendevikRemoteImage(
                imageUrl = menuItem.logo,
                modifier = Modifier.size(96.dp),
                placeholder = DrawableResources.placeholder_rest_logo,
                error = DrawableResources.error_rest_logo
            )
            Spacer(
                modifier = Modifier.height(EvolvTheme.spacing.small)
            )
            Text(
                text = menuItem.formattedPrice,
                style = EvolvTheme.typography.label.medium
            )
            Spacer(
                modifier = Modifier.height(EvolvTheme.spacing.xSmall)
            )
            // The name is capped at two lines with an ellipsis so that long names stay inside the
            // card's fixed 173 dp height.
            Text(
                text = menuItem.name,
                color = EvolvTheme.colors.content.primary.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = EvolvTheme.typography.paragraph.small.regular,
            )
        }
    }
}

/**
 * Shows one restaurant row and, below it, the restaurant's menu items in a horizontal lazy row.
 * Each click callback receives the tapped object rather than an index.
 */
@Composable
fun RestaurantMenuItem(
    restaurant: UiRestaurant,
    onRestaurantClick: (UiRestaurant) -> Unit,
    onMenuItemClick: (UiMenuItem) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = EvolvTheme.spacing.large),
        horizontalAlignment = Alignment.Start
    ) {
        RestaurantItem(
            restaurant = restaurant,
            onClick = {
                onRestaurantClick(restaurant)
            },
        )
        Spacer(
            modifier = Modifier.height(EvolvTheme.spacing.medium)
        )
        // This vertical padding adds to the medium spacer above, so the gap under the restaurant
        // row is medium plus large spacing.
        LazyRow(
            modifier = Modifier
                .padding(vertical = EvolvTheme.spacing.large)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small)
        ) {
            // Items are identified only by position, since no keys are given. The click lambda
            // reads uiMenuItems[index] again at click time, so it reports whatever item sits at
            // that position in the current restaurant.
            items(
                count = restaurant.uiMenuItems.size,
                itemContent = { index ->
                    MenuItem(
                        menuItem = restaurant.uiMenuItems[index],
                        onClick = { onMenuItemClick(restaurant.uiMenuItems[index]) }
                    )
                },
            )
        }
    }
}

/**
 * The item tabs' results: each store with the matching items it sells; a store opens its menu, an
 * item opens the menu at that item.
 */
@Composable
fun MenuItemsList(
    modifier: Modifier = Modifier,
    itemsState: LazyPagingItems<UiRestaurant>,
    listState: LazyListState,
    onItemClick: (SearchUiEvent) -> Unit = {},
    searchNavigationAction: (SearchEvent) -> Unit,
) {
    // The caller's listState drives this column and is also handed to the go-to-top button after
    // it, so both share one scroll position.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
    ) {
        // The count header occupies list index 0, so paged restaurant i sits at index i + 1 in
        // listState.
        item { SearchCountHeader(items = itemsState).invoke(this) }
        // With Paging's LazyPagingItems, indexing marks the position as accessed so more pages can
        // load. A null result, meaning a not-yet-loaded placeholder, makes the slot render
        // nothing.
        items(count = itemsState.itemCount) { index ->
            val restaurant = itemsState[index] ?: return@items
            // A restaurant tap navigates to its details. A menu item tap sends the restaurant, the
            // item's id and the restaurant's partnerTypeId.
            RestaurantMenuItem(
                restaurant = restaurant,
                onRestaurantClick = { searchNavigationAction(SearchEvent.NavigateToRestaurantDetails(it)) },
                onMenuItemClick = {
                    searchNavigationAction(SearchEvent.NavigateToMenuItem(restaurant, it.id, restaurant.partnerTypeId))
                },
            )
        }
        // Appends the paging load-state rows after the results with isFullScreen false. Their
        // events go to onItemClick, not to the navigation callback.
        loadStateItems(isFullScreen = false, itemsState = itemsState, onEvent = onItemClick)
    }
    // This is called outside the LazyColumn, so the button is placed in the caller's layout rather
    // than as a list item.
    listState.GoToTopButton()
}
