/*
 * Shows a horizontally scrolling row of small restaurant cards that snaps to items when flung, and
 * reports each tap with the restaurant and its position in the list. SmallRestaurantsSection
 * creates one list state and shares it between the snapping fling behavior and the LazyRow. The
 * private extension then adds one keyed item per restaurant.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * The opt-in is required because rememberSnapperFlingBehavior is marked with the snapper library's
 * experimental annotation.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun SmallRestaurantsSection(
    restaurantsList: List<HomeRestaurant>,
    onClicked: (restaurant: HomeRestaurant, index: Int) -> Unit
) {
    // The same state object goes to both the fling behavior and the LazyRow, so snapping reads the
    // positions of the row it actually moves.
    val state = rememberLazyListState()
    // This end padding equals the row's end contentPadding of 20.dp, so snapping onto the last
    // item allows for it; keep the two values in step.
    val snapperFlingBehavior = rememberSnapperFlingBehavior(
        lazyListState = state,
        endContentPadding = 20.dp,
    )

    // When the items are narrower than the screen, CenterHorizontally centers them as a group.
    // Otherwise they are laid out with 10.dp gaps.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(
            10.dp,
            Alignment.CenterHorizontally
        ),
        flingBehavior = snapperFlingBehavior,
    ) {
        addSmallRestaurantItems(
            restaurantsList,
            onClicked = onClicked
        )
    }
}

private fun LazyListScope.addSmallRestaurantItems(
    restaurantsList: List<HomeRestaurant>,
    onClicked: (HomeRestaurant, Int) -> Unit
) {
    // The index given to onClicked is the item's position in restaurantsList, not its
    // restaurantId.
    itemsIndexed(
        items = restaurantsList,
        key = { index, item -> restaurantKey(index, item) },
    ) { index, restaurant ->
        SmallRestaurantListItem(
            restaurant = restaurant,
            onClick = { onClicked(restaurant, index) }
        )
    }
}

// Key combines position and id so duplicate restaurants stay distinct
private fun restaurantKey(index: Int, item: HomeRestaurant): String {
    // For example, index 2 with restaurantId 15 gives the key "2.15".
    return "$index.${item.restaurantId}"
}
