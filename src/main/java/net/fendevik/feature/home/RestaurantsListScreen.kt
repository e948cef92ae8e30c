/*
 * Shows the category restaurant list. The route and private screen take the view model, collect
 * its UI state with lifecycle awareness, collect its paging data, and pass both with callbacks
 * into the stateless content composable. The content builds a scaffold whose body draws a shimmer
 * or the paged list, depending on state flags. While a shared flag is set, it also shows a
 * category bottom sheet, and picking a category sends a search event.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.home.presentation.data.RestaurantNavigation
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory
import org.koin.androidx.compose.koinViewModel

@Composable
fun CategoryRestaurantsListScreenContent(
    modifier: Modifier = Modifier,
    restaurantsState: RestaurantsListScreenState,
    itemsState: LazyPagingItems<UiRestaurant>,
    onEvent: (HomeEvent) -> Unit = {},
    onRetry: () -> Unit = {},
    onRestaurantClick: (RestaurantNavigation) -> Unit = {}
) {
    // The flag is held here so the top bar and the sheet's callback share it. remember keeps it
    // across recompositions but not across configuration changes.
    val isDialogShown = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            CategoryRestaurantsListContent(
                state = restaurantsState,
                isDialogShown = isDialogShown,
                onRestaurantClick = onRestaurantClick
            )
        },
        content = { paddingValue ->
            HandleRestaurantsListState(
                modifier = modifier.padding(paddingValue),
                state = restaurantsState,
                items = itemsState,
                onEvent = onEvent,
                onRestaurantClick = onRestaurantClick,
                onRetry = onRetry
            )

            if (isDialogShown.value) {
                // Null entries are dropped before the list reaches the sheet.
                val categories = restaurantsState.categoriesList.filterNotNull()
                // Keyed on onEvent, so the lambda is rebuilt only when the event handler changes.
                // isDialogShown is the same remembered object across recompositions, so capturing
                // it stays valid.
                val onDismiss: (UiCategory?) -> Unit = remember(onEvent) {
                    { category ->
                        isDialogShown.value = false
                        // A null selection only closes the sheet. A chosen category also triggers
                        // a search by its id.
                        category?.let {
                            onEvent(SearchRestaurantsByCategory(it.id))
                        }
                    }
                }
                CategoryBottomSheet(
                    categories = categories,
                    onCategorySelected = onDismiss,
                )
            }
        }
    )
}

@Composable
fun CategoryRestaurantsListRoute(
    modifier: Modifier = Modifier,
    viewModel: RestaurantsListViewModel = koinViewModel(),
    restaurantsListNavigationAction: (RestaurantNavigation) -> Unit,
) {
    // The route only forwards its arguments; all state collection happens in the private screen.
    CategoryRestaurantsListScreen(
        modifier = modifier,
        viewModel = viewModel,
        restaurantsListNavigationAction = restaurantsListNavigationAction
    )
}

@Composable
private fun CategoryRestaurantsListScreen(
    modifier: Modifier = Modifier,
    viewModel: RestaurantsListViewModel,
    restaurantsListNavigationAction: (RestaurantNavigation) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Paging items are collected apart from uiState, so rows and loading flags update
    // independently.
    val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()

    CategoryRestaurantsListScreenContent(
        modifier = modifier,
        restaurantsState = state,
        itemsState = pagingItems,
        onEvent = viewModel::handleEvent,
        onRetry = { viewModel.handleEvent(ReloadEvent) },
        onRestaurantClick = restaurantsListNavigationAction
    )
}

@Composable
private fun HandleRestaurantsListState(
    modifier: Modifier,
    state: RestaurantsListScreenState,
    items: LazyPagingItems<UiRestaurant>,
    onEvent: (HomeEvent) -> Unit = {},
    onRestaurantClick: (RestaurantNavigation) -> Unit = {},
    onRetry: () -> Unit
) {
    // Branches are checked in order: loading is checked before error, and error before loaded.
    // When none hold, the body draws nothing.
    when {
        state.isRestaurantsLoading -> {
            RestaurantsShimmer()
        }

        state.error != null -> {
        }

        state.restaurantsListLoaded -> {
            RestaurantsList(
                modifier = modifier,
                itemsState = items,
                onScrollToTop = onRetry,
                onItemClick = onEvent,
                restaurantsListNavigationAction = onRestaurantClick
            )
        }
    }

}
