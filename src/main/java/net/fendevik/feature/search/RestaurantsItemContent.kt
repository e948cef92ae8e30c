/*
 * Draws one row of a paged restaurant search list, built once with the paging items and two
 * callbacks and then invoked per index from a lazy list scope. For each loaded item it makes a
 * click handler that first reports the click and then asks to navigate to that restaurant's
 * details, and it adds a small spacer below the row.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.listitems.restaurant.RestaurantItem
import net.fendevik.feature.home.RestaurantClicked
import net.fendevik.feature.search.presentation.data.SearchEvent

internal class RestaurantsItemContent(
    private val items: LazyPagingItems<UiRestaurant>,
    private val onRestaurantClick: (RestaurantClicked) -> Unit,
    private val onNavigate: (SearchEvent) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading a LazyPagingItems slot also tells paging which item is being accessed, and a
        // null slot means nothing is drawn for this index.
        val restaurant = items[index] ?: return
        // The handler is rebuilt only when a key changes, and its String argument is ignored.
        // rowNumber is one-based, so index 0 reports 1. itemCount is read when the click happens,
        // not when the handler is built.
        val onRestaurantClick = remember(index, onRestaurantClick, restaurant, items, onNavigate) {
            { _: String ->
                onRestaurantClick(
                    RestaurantClicked(
                        restaurant = restaurant,
                        rowNumber = index + 1,
                        numOfRestaurants = items.itemCount,
                    ),
                )
                // Then navigate to details
                onNavigate(SearchEvent.NavigateToRestaurantDetails(restaurant))
            }
        }
        RestaurantItem(
            restaurant = restaurant,
            onClick = onRestaurantClick,
        )

        Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
    }
}
