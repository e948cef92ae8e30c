/*
 * Draws one restaurant row of a paged lazy list by index, using the stored paging items and two
 * callbacks. itemContent reads the item at the index and, once that item is loaded, draws a
 * RestaurantItem followed by a small spacer. A click fires both callbacks in order: first
 * RestaurantClicked with a 1-based position and the current item count, then the details
 * navigation with a back flag.
 */
package net.fendevik.feature.home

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
import net.fendevik.feature.home.presentation.data.RestaurantNavigation

internal class RestaurantsListItemsLambda(
    pagingItems: LazyPagingItems<UiRestaurant>,
    onItemClick: (RestaurantClicked) -> Unit,
    onFavoriteClick: (RestaurantNavigation.NavigateToRestaurantDetailsWithBackFlag) -> Unit,
) {
    private val pagingItems = pagingItems
    private val onItemClick = onItemClick
    private val onFavoriteClick = onFavoriteClick

    @Composable
    fun itemContent(scope: LazyItemScope, index: Int) {
        // Indexing LazyPagingItems returns null for items not yet loaded and also tells Paging
        // which position is being read.
        val restaurant = pagingItems[index]
        // For a null item nothing is drawn, not even the spacer.
        restaurant?.let {
            // The String passed to the click is ignored; for example, index 0 with 20 items gives
            // position 1 and count 20.
            val onClick: (String) -> Unit = remember(index, onItemClick, it, pagingItems, onFavoriteClick) {
                { _ ->
                    onItemClick(RestaurantClicked(it, index + 1, pagingItems.itemCount))
                    onFavoriteClick(RestaurantNavigation.NavigateToRestaurantDetailsWithBackFlag(it))
                }
            }

            RestaurantItem(
                restaurant = it,
                onClick = onClick,
            )

            Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
        }
    }

}
