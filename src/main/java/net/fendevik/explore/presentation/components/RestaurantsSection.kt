package net.fendevik.explore.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import net.fendevik.core.theme.ThemeColors.errorColor
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem

/**
 * Horizontally scrollable row showcasing a list of restaurants.
 *
 * Uses a snapper fling behavior so scrolling settles on an item.
 *
 * @param restaurantsList Domain models describing the restaurants to render.
 * @param onClicked Callback reporting the selected restaurant and its index.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
internal fun RestaurantsSection(
    restaurantsList: List<HomeRestaurant>,
    onClicked: (HomeRestaurant, Int) -> Unit
) {
    // One state object is passed to both the LazyRow and the snapper fling behaviour, so snapping
    // works from the row's real scroll position.
    val state = rememberLazyListState()
    // Each item uses fillParentMaxWidth, so it is as wide as the row's viewport. Flings therefore
    // settle one restaurant at a time. endContentPadding matches the 20 dp end padding so the last
    // item snaps to the same inset as the others. Keys start with the index, so a repeated
    // restaurantId still gives a unique key.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(
            start = 20.dp,
            end = 20.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        flingBehavior = rememberSnapperFlingBehavior(lazyListState = state, endContentPadding = 20.dp),
        content = {
            itemsIndexed(
                items = restaurantsList,
                // Composite key pairing the item index with the restaurant id
                key = { index, restaurant -> "$index.${restaurant.restaurantId}" }
            ) { index, restaurant ->
                HomeRestaurantListItem(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .border(1.dp, errorColor, shape = RoundedCornerShape(8.dp)),
                    restaurant = restaurant,
                    showPrime = false,
                    hideBottomOffers = true,
                    onClick = { onClicked(restaurant, index) }
                )
            }
        }
    )
}
