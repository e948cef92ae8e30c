@file:OptIn(ExperimentalMaterial3Api::class)

package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.buttons.GoToTopButton
import net.fendevik.core.ui.sharedcomponent.listitems.restaurant.RestaurantItem
import net.fendevik.feature.home.presentation.data.HomeNavigationAction
import org.koin.androidx.compose.koinViewModel

@Composable
fun HomeRoute(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel = koinViewModel(),
    navigationAction: (HomeNavigationAction) -> Unit = {},
) {
    HomeScreen(
        modifier = modifier,
        viewModel = viewModel,
        onNavigate = navigationAction
    )
}

@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel,
    onNavigate: (HomeNavigationAction) -> Unit = {},
) {
    // Collection pauses while the lifecycle is below STARTED. Both paging flows are collected here,
    // above the tab switch, so each tab's loaded pages stay while the other tab is shown.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val restaurantsPagingItems = viewModel.restaurantsPaging.collectAsLazyPagingItems()
    val offersPagingItems = viewModel.offersPaging.collectAsLazyPagingItems()

    // The shops tab only opens the shops screen; the sheet flag is cleared whether or not it did.
    LaunchedEffect(state.isShopsTabClicked) {
        if (state.isShopsTabClicked) {
            onNavigate(HomeNavigationAction.NavigateToShops)
        }
        viewModel.handleEvent(DismissShopsSheet)
    }
    // A banner link that came back with its token opens in the banner web page, once per link:
    // the link is cleared once opened, so coming back to the screen does not open it again.
    LaunchedEffect(state.bannerUrl) {
        state.bannerUrl?.let {
            onNavigate(HomeNavigationAction.NavigateToBannerWebPage(url = it))
            viewModel.handleEvent(BannerUrlOpened)
        }
    }
    HomeContent(
        modifier = modifier,
        state = state,
        restaurantsPagingItems = restaurantsPagingItems,
        groceryPagingItems = offersPagingItems,
        onEvent = viewModel::handleEvent,
        onNavigate = onNavigate
    )
}

@Composable
private fun HomeContent(
    modifier: Modifier = Modifier,
    state: HomeScreenState,
    restaurantsPagingItems: LazyPagingItems<UiRestaurant>,
    groceryPagingItems: LazyPagingItems<UiRestaurant>,
    onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
) {
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            // A blank or missing address title falls back to the default title; missing details
            // become an empty line.
            val addressTitle = state.currentLocation?.addressTitle?.takeIf { it.isNotBlank() }
                ?: stringResource(HomeStringIds.string20)
            HomeScreenHeader(
                addressTitle = addressTitle,
                namedScrollBehavior = scrollBehavior,
                homeScreenState = state,
                navigationAction = onNavigate,
                onEvent = onEvent,
                subtitle = state.currentLocation?.addressDetails ?: "",
            )
        },
        containerColor = Color.Transparent,
    ) { contentPadding ->
        // Only the top inset is applied.
        Box(
            Modifier
                .fillMaxSize()
                .padding(top = contentPadding.calculateTopPadding()),
        ) {
            // Without a current location the location prompt is shown instead of the content; both
            // of its actions go out as navigation.
            if (state.currentLocation != null) {
                HomeScreenContent(
                    state = state,
                    onEvent = onEvent,
                    onNavigate = onNavigate,
                    restaurantsPagingItems = restaurantsPagingItems,
                    groceryPagingItems = groceryPagingItems
                )
            } else {
                LocationNotEnabledView(
                    onPrimaryClick = { onNavigate(HomeNavigationAction.NavigateToLocationSettings) },
                    onTertiaryClick = { onNavigate(HomeNavigationAction.NavigateToUserLocations) },
                )
            }
        }
    }
}

@Composable
private fun HomeScreenContent(
    state: HomeScreenState,
    onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
    restaurantsPagingItems: LazyPagingItems<UiRestaurant>,
    groceryPagingItems: LazyPagingItems<UiRestaurant>,
) {
    // Each tab keeps its own list states, so switching tabs does not reset the other tab's rows.
    val restaurantsListState = rememberLazyListState()
    val cuisinesListState = rememberLazyListState()
    val collectionsListState = rememberLazyListState()
    val groceryListState = rememberLazyListState()
    val groceryAdsListState = rememberLazyListState()
    val marketCategoriesListState = rememberLazyListState()

    SlidContent(
        selectedIndex = state.currentTabIndex,
        previousIndex = state.previousTabIndex,
        selectedTab = state.selectedTab,
    ) { tabType ->
        when (tabType) {
            VerticalTabType.RESTAURANTS -> RestaurantsTabContent(
                state = state,
                onEvent = onEvent,
                onNavigate = onNavigate,
                pagingItems = restaurantsPagingItems,
                listState = restaurantsListState,
                cuisinesListState = cuisinesListState,
                collectionsListState = collectionsListState
            )

            VerticalTabType.GROCERY -> GroceryTabContent(
                state = state,
                onEvent = onEvent,
                onNavigate = onNavigate,
                pagingItems = groceryPagingItems,
                listState = groceryListState,
                groceryAdsListState = groceryAdsListState,
                marketCategoriesListState = marketCategoriesListState
            )

            // The shops tab is never shown here: it opens the shops screen instead.
            VerticalTabType.SHOPS -> Unit
        }
    }
}

/**
 * A failed first page is reported to the view model as the screen's error, so the error view
 * replaces the list.
 */
@Composable
private fun ReportPagingError(pagingItems: LazyPagingItems<UiRestaurant>, onEvent: (HomeEvent) -> Unit) {
    val refresh = pagingItems.loadState.refresh
    LaunchedEffect(refresh) {
        val error = (refresh as? LoadState.Error)?.error
        if (error is HomeException) {
            onEvent(Error(error))
        }
    }
}

@Composable
private fun RestaurantsTabContent(
    state: HomeScreenState,
    onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
    pagingItems: LazyPagingItems<UiRestaurant>,
    listState: LazyListState,
    cuisinesListState: LazyListState,
    collectionsListState: LazyListState,
) {
    TabList(VerticalTabType.RESTAURANTS, state.restaurantsScrollIndex, state.restaurantsScrollOffset, onEvent, pagingItems, listState) {
        restaurantsLazyColumn(state, pagingItems, onNavigate, onEvent, cuisinesListState, collectionsListState)
    }
}

/**
 * A tab's paged list. Its position is saved when the tab leaves composition and restored when it
 * comes back.
 */
@Composable
private fun TabList(
    tab: VerticalTabType,
    scrollIndex: Int,
    scrollOffset: Int,
    onEvent: (HomeEvent) -> Unit,
    pagingItems: LazyPagingItems<UiRestaurant>,
    listState: LazyListState,
    content: LazyListScope.() -> Unit,
) {
    ReportPagingError(pagingItems, onEvent)
    DisposableEffect(Unit) {
        onDispose {
            onEvent(
                SaveScrollPosition(
                    listState.firstVisibleItemIndex,
                    listState.firstVisibleItemScrollOffset,
                    tab
                )
            )
        }
    }
    LaunchedEffect(Unit) {
        listState.scrollToItem(scrollIndex, scrollOffset)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(vertical = EvolvTheme.spacing.small),
            content = content,
        )
        listState.GoToTopButton()
    }
}

private fun LazyListScope.restaurantsLazyColumn(
    state: HomeScreenState,
    pagingItems: LazyPagingItems<UiRestaurant>,
    onNavigate: (HomeNavigationAction) -> Unit,
    onEvent: (HomeEvent) -> Unit,
    cuisinesListState: LazyListState,
    collectionsListState: LazyListState,
) {
    item {
        BannersList(
            banners = state.bannersList,
            isLoading = state.isBannersLoading,
            onEvent = onEvent,
            onNavigate = onNavigate
        )
    }
    item {
        PrimeExpirationView(
            visible = state.showPrimeSubscriptionNotice,
            onEvent = onEvent,
            navigationAction = onNavigate
        )
    }
    item {
        RoundedAttributesList(
            isLoading = state.isCuisinesLoading,
            attributesGroupsItem = state.cuisinesList,
            onItemClick = onNavigate,
            listState = cuisinesListState
        )
    }
    item {
        RoundedAttributesList(
            isLoading = state.isCollectionsLoading,
            attributesGroupsItem = state.collectionsList,
            onItemClick = onNavigate,
            listState = collectionsListState
        )
    }
    // With the filters flag off there is no filter row.
    if (state.isHomeRestaurantsListFiltersEnabled) {
        item {
            RestaurantsFilter(
                filterTags = state.filterTagsList,
                selectedIndex = state.lastTagIdSelected,
                onFilterTagClicked = { onEvent(OnFilterTagClicked(it)) }
            )
        }
    }
    item(content = HomeRestaurantsListHeaderLambda.instance)
    val error = state.homeScreenError
    if (error != null) {
        // The error view takes the place of the list, centred across the list width.
        item {
            Box(Modifier.fillParentMaxWidth(), contentAlignment = Alignment.Center) {
                RestaurantsListErrorView(
                    homeError = error,
                    onPrimaryClick = { onEvent(RefreshRestaurants); onEvent(LoadRestaurants) },
                    onRetry = { onEvent(RefreshRestaurants); onEvent(LoadRestaurants) }
                )
            }
        }
        return
    }
    pagedRestaurants(pagingItems, onEvent, onNavigate)
}

@Composable
private fun GroceryTabContent(
    state: HomeScreenState,
    onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
    pagingItems: LazyPagingItems<UiRestaurant>,
    listState: LazyListState,
    groceryAdsListState: LazyListState,
    marketCategoriesListState: LazyListState,
) {
    TabList(VerticalTabType.GROCERY, state.groceryScrollIndex, state.groceryScrollOffset, onEvent, pagingItems, listState) {
        groceryLazyColumn(state, pagingItems, onNavigate, onEvent, groceryAdsListState, marketCategoriesListState)
    }
}

private fun LazyListScope.groceryLazyColumn(
    state: HomeScreenState,
    pagingItems: LazyPagingItems<UiRestaurant>,
    onNavigate: (HomeNavigationAction) -> Unit,
    onEvent: (HomeEvent) -> Unit,
    groceryAdsListState: LazyListState,
    marketCategoriesListState: LazyListState,
) {
    item {
        PromotionalBanners(
            grocerAdsLis = state.groceryAdsList,
            isLoading = state.isGroceryAdsLoading,
            onBannerClick = onNavigate,
            groceryAdsListState = groceryAdsListState
        )
    }
    // Without a market partner there is no market section.
    state.partnerWithMenuCategories?.let { partner ->
        item {
            MarketSection(
                partnerWithMenuCategories = partner,
                isLoading = state.isPartnerWithMenuCategoriesLoading,
                onItemClick = onNavigate,
                marketCategoriesListState = marketCategoriesListState
            )
        }
    }
    val error = state.homeScreenError
    if (error != null) {
        item {
            Box(Modifier.fillParentMaxWidth(), contentAlignment = Alignment.Center) {
                RestaurantsListErrorView(
                    homeError = error,
                    onPrimaryClick = { onEvent(RefreshOffers); onEvent(ReloadGrocery) },
                    onRetry = { onEvent(RefreshOffers); onEvent(ReloadGrocery) }
                )
            }
        }
        return
    }
    pagedRestaurants(pagingItems, onEvent, onNavigate)
}

/**
 * The paged partners of a tab: a shimmer while the first page loads, the no-results view when it
 * came back empty, and a loading row while a further page loads.
 */
private fun LazyListScope.pagedRestaurants(
    pagingItems: LazyPagingItems<UiRestaurant>,
    onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
) {
    when (pagingItems.loadState.refresh) {
        is LoadState.Loading -> item { RestaurantsShimmer() }
        is LoadState.NotLoading -> if (pagingItems.itemCount == 0) item(content = EmptyRestaurantsListItem)
        is LoadState.Error -> Unit
    }
    // Reading pagingItems[index] tells Paging which rows are seen, which loads the next page. Rows
    // not loaded yet are null and draw nothing.
    items(count = pagingItems.itemCount) { index ->
        pagingItems[index]?.let { restaurant ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = EvolvTheme.spacing.large),
                horizontalAlignment = Alignment.Start
            ) {
                // The click is reported before navigating, so it is recorded even when the
                // navigation leaves the screen.
                RestaurantItem(restaurant, onClick = {
                    onEvent(RestaurantClicked(restaurant, index + 1, pagingItems.itemCount))
                    onNavigate(HomeNavigationAction.NavigateToRestaurantDetails(restaurant))
                })
                Spacer(Modifier.height(EvolvTheme.spacing.medium))
            }
        }
    }
    if (pagingItems.loadState.append is LoadState.Loading) {
        item(content = LoadingItemLambda)
    }
}
