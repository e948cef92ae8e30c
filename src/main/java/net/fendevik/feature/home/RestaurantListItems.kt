/*
 * Draws one restaurant from a paged list as a padded column with spacing below it. A click reports
 * the restaurant with its one-based position and the current item count, then asks to open its
 * details.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.listitems.restaurant.RestaurantItem
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

class RestaurantListItems(
    private val pagingItems: LazyPagingItems<UiRestaurant>,
    private val onItemClick: (RestaurantClickedEvent) -> Unit,
    private val onFavoriteClick: (HomeNavigationAction.NavigateToRestaurantDetails) -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // Reading by index lets paging load further pages, and a null placeholder draws nothing.
        pagingItems[index]?.let { restaurant ->
            val onClick = remember(restaurant, onItemClick, onFavoriteClick, pagingItems, index) {
                { _: Int ->
                    onItemClick(RestaurantClickedEvent(restaurant, index + 1, pagingItems.itemCount))
                    // Runs after the click event, so the event is reported before navigation is
                    // requested.
                    onFavoriteClick(HomeNavigationAction.NavigateToRestaurantDetails(restaurant))
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = EvolvTheme.spacing.screenPadding),
                horizontalAlignment = Alignment.Start
            ) {
                RestaurantItem(restaurant, onClick)
                // Every item, the last one included, gets this gap below it.
                Spacer(Modifier.height(EvolvTheme.spacing.itemSpacing))
            }
        }
    }
}
