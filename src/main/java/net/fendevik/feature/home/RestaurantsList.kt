/*
 * Shows paged restaurants in a padded LazyColumn with at most one footer row that reflects the
 * paging load state. When exactly one restaurant is loaded, it skips the list and navigates to
 * that restaurant with the back flag set to true. Footer precedence is refresh loading, append
 * loading, refresh error, append error, then an empty list, and only the first match adds a row.
 * The go-to-top button is attached to listState in both branches.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.buttons.GoToTopButton
import net.fendevik.feature.home.presentation.data.RestaurantNavigation

@Composable
fun RestaurantsList(
        modifier: Modifier = Modifier,
        itemsState: LazyPagingItems<UiRestaurant>,
        onItemClick: (HomeEvent) -> Unit = {},
        restaurantsListNavigationAction: (RestaurantNavigation) -> Unit,
        onScrollToTop: () -> Unit = {}
) {
    val listState = rememberLazyListState()

    // A single result opens that restaurant directly instead of showing the list
    if (itemsState.itemCount == 1) {
        // This runs as an effect, so it fires once per single restaurant rather than on every
        // recomposition.
        val onlyRestaurant = itemsState[0]
        // Keyed on the item, so navigation runs once for a given single restaurant and runs again
        // only if that item changes.
        LaunchedEffect(onlyRestaurant) {
            restaurantsListNavigationAction(
                    RestaurantNavigation.NavigateToRestaurantDetailsWithBackFlag(
                            onlyRestaurant,
                            true
                    )
            )
        }
    } else {
        LazyColumn(
                modifier =
                        modifier
                                .fillMaxWidth()
                                .padding(
                                        horizontal = EvolvTheme.spacing.large,
                                        vertical = EvolvTheme.spacing.small
                                ),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small)
        ) {
            // Each row builds its own RestaurantsListItemsLambda with the same paging items and
            // callbacks and draws the item at index.
            items(itemsState.itemCount) { index ->
                RestaurantsListItemsLambda(itemsState, onItemClick, restaurantsListNavigationAction).itemContent(this, index)
            }

            when {
                // A refresh can run while earlier items are still shown, so a loading row may
                // appear after a stale list.
                itemsState.loadState.refresh is LoadState.Loading -> {
                    item(content = LoadingItemLambda)
                }
                itemsState.loadState.append is LoadState.Loading -> {
                    item { LoadingItem() }
                }
                // Because both loading checks come first, an error row appears only when neither
                // refresh nor append is loading.
                itemsState.loadState.refresh is LoadState.Error -> {
                    // A failure that is not a HomeException falls back to GeneralError(null), as in RemotePagingSource.
                    val error = (itemsState.loadState.refresh as? LoadState.Error)?.error as? HomeException
                            ?: GeneralError(null)
                    item { RestaurantsListItemContent(error, onItemClick, onScrollToTop) }
                }
                itemsState.loadState.append is LoadState.Error -> {
                    val error = (itemsState.loadState.append as? LoadState.Error)?.error as? HomeException
                            ?: GeneralError(null)
                    // Unlike the refresh error row, this one is not given onItemClick, only
                    // onScrollToTop.
                    item { RestaurantsListItem(error, onScrollToTop).RenderItem(this) }
                }
                // Reached only when nothing is loading or failed, so zero items here means a
                // finished load that returned no restaurants.
                itemsState.itemCount == 0 -> {
                    item(content = EmptyRestaurantsListItem)
                }
            }
        }
    }

    // Sits outside the if, so it is composed even when the single-result branch navigates away.
    listState.GoToTopButton()
}
