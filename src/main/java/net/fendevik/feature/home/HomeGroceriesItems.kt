/*
 * Draws one entry of a paged restaurant list inside a lazy list. renderItem is a LazyItemScope
 * extension, so it runs from a lazy list's item content with an instance of this class in scope.
 * It looks up the restaurant at the given index and draws a padded RestaurantItem followed by a
 * spacer. A tap first emits a RestaurantClickedEvent and then a navigation action to that
 * restaurant's details, in that order.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.listitems.restaurant.RestaurantItem
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

class HomeGroceriesItems(
    private val items: LazyPagingItems<UiRestaurant>,
    private val onItemClick: (RestaurantClickedEvent) -> Unit,
    private val onItemAction: (HomeNavigationAction) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // LazyPagingItems returns null for placeholders that are not loaded yet, and then nothing
        // is drawn for this index. Reading by index also tells paging which position is being
        // shown.
        items[index]?.let { restaurant ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight()
                    .padding(horizontal = EvolvTheme.spacing.horizontalPadding),
                verticalArrangement = Arrangement.Top
            ) {


                // The event's index is one-based, so position 0 is reported as 1. Its total is
                // itemCount read at tap time, which grows as more pages load.
                RestaurantItem(
                    item = restaurant,
                    onRestaurantAction = {
                        onItemClick(
                            RestaurantClickedEvent(
                                restaurant = restaurant,
                                index = index + 1,
                                total = items.itemCount
                            )
                        )

                        onItemAction(HomeNavigationAction.NavigateToRestaurantDetails(restaurant))
                    }
                )

                // A trailing spacer inside each item separates it from the next one.
                Spacer(modifier = Modifier.height(EvolvTheme.spacing.itemSpacing))
            }
        }
    }

}
