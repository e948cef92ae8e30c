/*
 * Shows the restaurants list screen. The route gets a view model from Koin, and the screen
 * collects its UI state and paged restaurants. The content composable then picks a shimmer
 * placeholder or the list from two state flags.
 */
package net.fendevik.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.home.presentation.data.RestaurantNavigation
import org.koin.androidx.compose.koinViewModel

@Composable
fun RestaurantsListScreenContent(
    modifier: Modifier = Modifier,
    restaurantsState: RestaurantsListScreenState,
    items: LazyPagingItems<UiRestaurant>,
    onRestaurantsListEvent: (HomeEvent) -> Unit = {},
    onRestaurantClick: (RestaurantNavigation) -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // Loading wins: while isRestaurantsLoading is true the shimmer shows even if
    // restaurantsListLoaded is also true, and when both flags are false nothing is drawn.
    if (restaurantsState.isRestaurantsLoading) {
        RestaurantsShimmer()
    } else if (restaurantsState.restaurantsListLoaded) {
        // Item events go to onRestaurantsListEvent, and onRetry is passed to the list as its
        // onScrollToTop callback.
        RestaurantsList(
            modifier = modifier,
            itemsState = items,
            onItemClick = onRestaurantsListEvent,
            restaurantsListNavigationAction = onRestaurantClick,
            onScrollToTop = onRetry
        )
    }
}

/**
 * Default entry point: resolves the view model through Koin unless one is passed in, then
 * delegates to RestaurantsListScreen.
 */
@Composable
fun RestaurantsListRoute(
    modifier: Modifier = Modifier,
    viewModel: RestaurantsListViewModel = koinViewModel(),
    onRestaurantClick: (RestaurantNavigation) -> Unit = {}
) {
    RestaurantsListScreen(modifier, viewModel, onRestaurantClick)
}

@Composable
fun RestaurantsListScreen(
    modifier: Modifier = Modifier,
    viewModel: RestaurantsListViewModel,
    onRestaurantClick: (RestaurantNavigation) -> Unit = {}
) {
    // Collection is lifecycle-aware, so state updates are not collected while the lifecycle is
    // below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val helloState = state
    val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()
    // List events go straight to handleEvent, and the retry callback always sends ReloadEvent.
    RestaurantsListScreenContent(
        modifier = modifier,
        items = pagingItems,
        onRestaurantsListEvent = viewModel::handleEvent,
        onRetry = { viewModel.handleEvent(ReloadEvent) },
        restaurantsState = helloState,
        onRestaurantClick = onRestaurantClick,
    )
}
