/*
 * SearchRoute gets the view model from Koin and hands it to SearchScreen, which turns the view
 * model's UI state, its four paging flows and its query flow into Compose state. SearchContent
 * paints a gradient behind a transparent Scaffold whose top bar edits the query, and
 * searchContent2 fills the body according to isSearching. Query edits, history actions and tab
 * events all go to viewModel.onSearchEvent, while navigation events such as NavigateBack go to the
 * caller's onResultClick.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import net.fendevik.core.ui.appbar.FendevikSearchAppBar
import net.fendevik.core.ui.extensions.gradientBrush
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.search.presentation.data.SearchEvent
import org.koin.androidx.compose.koinViewModel

/**
 * The default onResultClick does nothing, so back and result navigation events are dropped unless
 * the caller supplies a handler.
 */
@Composable
fun SearchRoute(
    modifier: Modifier = Modifier,
    viewModel: net.fendevik.feature.search.SearchViewModel = koinViewModel(),
    onResultClick: (net.fendevik.feature.search.presentation.data.SearchEvent) -> Unit = {},
) {
    SearchScreen(
        modifier = modifier,
        viewModel = viewModel,
        onResultClick = onResultClick
    )
}

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    viewModel: net.fendevik.feature.search.SearchViewModel,
    onResultClick: (net.fendevik.feature.search.presentation.data.SearchEvent) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and
    // reading uiState.value below makes this composable recompose on every new screen state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Create paging items
    val restaurantsPagingItems = viewModel.restaurantsPaging.collectAsLazyPagingItems()
    // Each paging flow is collected on its own, so every tab keeps its own LazyPagingItems and
    // load states, and SearchContent requires all four to hold UiRestaurant.
    val restaurantItemsPagingItems = viewModel.restaurantItemsPaging.collectAsLazyPagingItems()
    val groceriesPagingItems = viewModel.groceriesPaging.collectAsLazyPagingItems()
    val groceryItemsPagingItems = viewModel.groceryItemsPaging.collectAsLazyPagingItems()

    // The query is passed on as the State holder rather than its current value, so
    // FendevikSearchAppBar reads the latest text itself.
    val searchStateFlow = viewModel.state.collectAsStateWithLifecycle()

    // Render the extracted UI content
    SearchContent(
        modifier = modifier,
        searchState = uiState.value,
        restaurantsPagingItems = restaurantsPagingItems,
        restaurantItemsPagingItems = restaurantItemsPagingItems,
        groceriesPagingItems = groceriesPagingItems,
        groceryItemsPagingItems = groceryItemsPagingItems,
        onTabChange = viewModel::onSearchEvent,
        onItemClick = onResultClick,
        searchStateFlow = searchStateFlow
    )
}

/**
 * Takes all data and callbacks as parameters instead of the view model, and the default
 * onTabChange ignores events, so query edits and history actions do nothing unless a handler is
 * supplied.
 */
@Composable
fun SearchContent(
    modifier: Modifier = Modifier,
    searchState: net.fendevik.feature.search.SearchScreenState,
    restaurantsPagingItems: LazyPagingItems<UiRestaurant>,
    restaurantItemsPagingItems: LazyPagingItems<UiRestaurant>,
    groceriesPagingItems: LazyPagingItems<UiRestaurant>,
    groceryItemsPagingItems: LazyPagingItems<UiRestaurant>,
    onTabChange: (net.fendevik.feature.search.SearchUiEvent) -> Unit = {},
    onItemClick: (net.fendevik.feature.search.presentation.data.SearchEvent) -> Unit,
    searchStateFlow: State<String>,
) {
    // The gradient spans the top 30% of the box, which fills the screen.
    // Outer Box with a gradient background behind the scaffold
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = gradientBrush(
                    colors = listOf(
                        Color(0xffefbfb2),
                        Color(0xfffff6e6),
                        Color(0xffffffff)
                    ), sizeRatio = 0.3f
                )
            )
    ) {
        // Main content with the search app bar
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            content = { innerPadding ->
                searchContent2(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    searchState = searchState,
                    onItemClick = onItemClick,
                    restaurantsPaging = restaurantsPagingItems,
                    restaurantItemsPaging = restaurantItemsPagingItems,
                    groceriesPaging = groceriesPagingItems,
                    groceryItemsPaging = groceryItemsPagingItems,
                    onTabChange = onTabChange
                )
            },
            // Transparent container so the Box gradient shows through
            containerColor = Color.Transparent,
            topBar = {
                FendevikSearchAppBar(
                    searchKey = searchStateFlow,
                    onSearchKeyChange = { onTabChange(OnSearchQueryChanged(it)) },
                    onBackClicked = { onItemClick(SearchEvent.NavigateBack) }
                )
            }
        )
    }
}

/**
 * Recent searches until a search runs, then the tabbed results.
 */
@Composable
fun searchContent2(
    modifier: Modifier,
    searchState: SearchScreenState,
    onItemClick: (SearchEvent) -> Unit,
    restaurantsPaging: LazyPagingItems<UiRestaurant>,
    restaurantItemsPaging: LazyPagingItems<UiRestaurant>,
    groceriesPaging: LazyPagingItems<UiRestaurant>,
    groceryItemsPaging: LazyPagingItems<UiRestaurant>,
    onTabChange: (SearchUiEvent) -> Unit,
) {
    // While isSearching is false the recent-search list is shown, and tapping an entry sends
    // OnSearchQueryChanged with its text, the same event the app bar sends when the user types.
    if (!searchState.isSearching) {
        // The Box applies the Scaffold padding and full size, because RecentSearchScreen is not
        // given a modifier.
        Box(modifier = modifier) {
            RecentSearchScreen(
                recentSearches = searchState.searchHistory,
                onSearchItemClick = { onTabChange(OnSearchQueryChanged(it)) },
                onDeleteAllClick = { onTabChange(ClearSearchHistory) },
            )
        }
    } else {
        // Tab and paging events go back through onTabChange, while navigation actions go to
        // onItemClick, which is the caller's onResultClick.
        SearchResultsScreen(
            modifier = modifier,
            searchScreenState = searchState,
            restaurantsPaginationState = restaurantsPaging,
            menuItemsPaginationState = restaurantItemsPaging,
            groceriesPaginationState = groceriesPaging,
            groceryItemsPaginationState = groceryItemsPaging,
            onEvent = onTabChange,
            searchNavigationAction = onItemClick,
        )
    }
}
