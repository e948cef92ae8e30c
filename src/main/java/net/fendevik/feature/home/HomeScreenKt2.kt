@file:OptIn(ExperimentalMaterial3Api::class)

package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.buttons.GoToTopButton
import net.fendevik.core.ui.sharedcomponent.pulltorefresh.PullToRefreshLazyColumn
import net.fendevik.feature.home.presentation.data.HomeNavigationAction
import org.koin.androidx.compose.koinViewModel

/**
 * True only at the very top of a list that already has paged items. An empty list does not count,
 * so the top bar is not forced open before any restaurants have loaded.
 */
private fun isListAtTopWithItems(state: LazyListState, items: LazyPagingItems<*>): Boolean =
    state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0 && items.itemCount != 0

/**
 * The result becomes the DisposableEffect's result, so whatever RestaurantsListDisposeEffect
 * registers is what runs when the restaurants tab leaves composition.
 */
private fun DisposableEffectScope.restaurantsScrollEffect(
    onEvent: (HomeEvent) -> Unit,
    listState: LazyListState
) = RestaurantsListDisposeEffect(onEvent, listState)

/**
 * Same as restaurantsScrollEffect, but for the grocery list state.
 */
private fun DisposableEffectScope.groceryScrollEffect(
    onEvent: (HomeEvent) -> Unit,
    listState: LazyListState,
) = GroceryListDisposeEffect(onEvent, listState)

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
private fun HomeContent(
    modifier: Modifier = Modifier,
    state: HomeScreenState,
    restaurantsPagingItems: LazyPagingItems<PostItem>,
    offersPagingItems: LazyPagingItems<OfferUiModel>,
    onEvent: (HomeEvent) -> Unit = {},
    onNavigate: (HomeNavigationAction) -> Unit = {},
) {
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // Expand the top bar again whenever the address changes
    LaunchedEffect(state.address) {
        scrollBehavior.state.heightOffset = 0f
    }

    Box(
        modifier = modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .fillMaxSize()
    ) {
        Scaffold(
            topBar = {
                HomeTopBar(
                    state = state,
                    scrollBehavior = scrollBehavior,
                    onNavigate = onNavigate,
                    onEvent = onEvent
                )
            },
            containerColor = Color.Transparent,
        ) {
            HomeScreenContent(
                scrollBehavior = scrollBehavior,
                state = state,
                onNavigate = onNavigate,
                onEvent = onEvent,
                restaurantsPagingItems = restaurantsPagingItems,
                offersPagingItems = offersPagingItems
            )
        }
    }
}

@Composable
private fun HomeScreenContent(
    scrollBehavior: TopAppBarScrollBehavior,
    state: HomeScreenState,
    onNavigate: (HomeNavigationAction) -> Unit,
    onEvent: (HomeEvent) -> Unit,
    restaurantsPagingItems: LazyPagingItems<PostItem>,
    offersPagingItems: LazyPagingItems<OfferUiModel>,
) {
    // isLocationReady is a nullable Boolean. While it is null, neither branch runs. The effect
    // runs again each time the value changes.
    LaunchedEffect(state.isLocationReady) {
        if (state.isLocationReady == true) {
            // These three events are sent only once the location is ready, and in this order.
            onEvent(HomeEvent.CheckLocationEvent)
            onEvent(HomeEvent.CouponItem())
            onEvent(HomeEvent.ActiveOrdersViewState())
        } else if (state.isLocationReady == false) {
            // A false value sends the user to the location picker instead of loading anything.
            onNavigate(HomeNavigationAction.NavigateToLocationPicker)
        }
    }
    TabsContent(
        namedScrollBehavior = scrollBehavior,
        homeScreenState = state,
        navigationAction = onNavigate,
        onEvent = { onEvent(it) },
        restaurantsPaginationState = restaurantsPagingItems,
        groceryPaginationState = offersPagingItems
    )
}

@Composable
fun TabsContent(
    namedScrollBehavior: TopAppBarScrollBehavior,
    homeScreenState: HomeScreenState,
    navigationAction: (HomeNavigationAction) -> Unit,
    onEvent: (HomeEvent) -> Unit,
    restaurantsPaginationState: LazyPagingItems<PostItem>,
    groceryPaginationState: LazyPagingItems<OfferUiModel>,
) {

    // Both main lists start from the top again when the address changes
    val restaurantsListState = remember(key1 = homeScreenState.address) { LazyListState() }
    val offersListState = remember(key1 = homeScreenState.address) { LazyListState() }
    // Unlike the two main list states, these are not keyed on the address, so their scroll
    // positions survive an address change.
    val restaurantsTertiaryListState = rememberLazyListState()
    val restaurantsSecondaryListState = rememberLazyListState()
    val offersSecondaryListState = rememberLazyListState()
    val offersTertiaryListState = rememberLazyListState()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Tab 0 shows restaurants. Any other selectedTab value falls through to the grocery tab.
        UiUtils.slidContent(
            targetState = homeScreenState.selectedTab,
            visibilityContainer1 = homeScreenState.isRestaurantsTabVisible,
            visibilityContainer2 = homeScreenState.isGroceryTabVisible
        ) { tab ->
            when (tab) {
                // restaurantsTertiaryListState is passed to the parameter named
                // offersTertiaryListState.
                0 -> RestaurantsTabContent(
                    homeScreenState = homeScreenState,
                    onEvent = onEvent,
                    onNavigate = navigationAction,
                    restaurantsPagingItems = restaurantsPaginationState,
                    topAppBarScrollBehavior = namedScrollBehavior,
                    restaurantsListState = restaurantsListState,
                    restaurantsSecondaryListState = restaurantsSecondaryListState,
                    offersTertiaryListState = restaurantsTertiaryListState
                )

                else -> GroceryTabContent(
                    homeScreenState = homeScreenState,
                    onEvent = onEvent,
                    onNavigate = navigationAction,
                    groceryPagingItems = groceryPaginationState,
                    topAppBarScrollBehavior = namedScrollBehavior,
                    offersListState = offersListState,
                    offersSecondaryListState = offersSecondaryListState,
                    offersTertiaryListState = offersTertiaryListState
                )
            }
        }
    }
}

@Composable
fun RestaurantsTabContent(
    homeScreenState: HomeScreenState, onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
    restaurantsPagingItems: LazyPagingItems<PostItem>,

    topAppBarScrollBehavior: TopAppBarScrollBehavior,
    restaurantsListState: LazyListState,
    restaurantsSecondaryListState: LazyListState,
    offersTertiaryListState: LazyListState,
    ) {

    // derivedStateOf recomposes readers only when the Boolean flips, not on every scroll offset
    // change.
    val isListScrolledToTop by remember {
        derivedStateOf {
            isListAtTopWithItems(restaurantsListState, restaurantsPagingItems)
        }
    }
    // A heightOffset of 0 keeps the exit-until-collapsed top bar fully expanded whenever the list
    // returns to the top.
    LaunchedEffect(isListScrolledToTop) {
        if (isListScrolledToTop) {
            topAppBarScrollBehavior.state.heightOffset = 0f
        }
    }
    // Keyed on Unit, so this is set up once each time the tab enters composition and torn down
    // when it leaves, for example on a tab switch.
    DisposableEffect(Unit) {
        restaurantsScrollEffect(onEvent, restaurantsListState)
    }
    // The key is a Boolean, so this runs on entry and again when the list goes from empty to
    // non-empty. The saved position is then applied once there is content to scroll to.
    LaunchedEffect(restaurantsPagingItems.itemCount > 0) {
        restaurantsListState.scrollToItem(homeScreenState.restaurantsScrollPosition)
    }
    PullToRefreshLazyColumn(
        modifier = Modifier
            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection)
            .fillMaxSize()
            .background(EvolvTheme.colors.background.surface.primary),
        contentPadding = PaddingValues(
            vertical = EvolvTheme.spacing.verticalPadding,
            horizontal = EvolvTheme.spacing.horizontalPadding
        ),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.itemSpacing),
        isRefreshing = homeScreenState.isRestaurantsLoading ||
            homeScreenState.isRestaurantsSectionsLoading ||
            homeScreenState.isRestaurantsOffersLoading,
        onRefresh = {
            onEvent(HomeEvent.RefreshRestaurantsEvent)
            onEvent(HomeEvent.ReloadRestaurantsEvent)
        },
        listState = restaurantsListState,
    ) {
        // A non-null blockingState replaces the whole tab with a single item. No paging items are
        // read, so no further pages are requested.
        if (homeScreenState.blockingState != null) {
            item {
                RestaurantsTabItem2(
                    state = homeScreenState, onEvent = onEvent
                )
            }

        } else {
            item {
                RestaurantsTabItem(
                    state = homeScreenState, onNavigate = onNavigate, onEvent = onEvent
                )
            }

            item {
                RestaurantsTabItem3(
                    state = homeScreenState, onNavigate = onNavigate, listState = offersTertiaryListState
                )
            }
            item {
                RestaurantsTabSection(state = homeScreenState, onEvent = onEvent, onNavigate = onNavigate)
            }
            item {
                RestaurantsListContent(
                    state = homeScreenState, onNavigate = onNavigate, listState = restaurantsSecondaryListState
                )
            }
            item {

                RestaurantsTabFooterSection(
                    state = homeScreenState, onEvent = onEvent
                )
            }



            // The loading row sits above the paged items, so it shows at the top during a full
            // refresh.
            if (restaurantsPagingItems.loadState.refresh is LoadState.Loading) {
                item {
                    RestaurantsTabItem.Loading()
                }

            }
            // The empty row needs both an empty paging list and the state's own flag. An empty
            // list alone shows nothing.
            if (restaurantsPagingItems.itemCount == 0 && homeScreenState.showRestaurantsEmptyState) {
                item {
                    RestaurantsTabItem.Empty()
                }
            }
            // Reading restaurantsPagingItems[index] is what tells Paging which items are being
            // viewed, and that is what triggers the next page load. Null placeholders keep their
            // index but render nothing.
            items(
                count = restaurantsPagingItems.itemCount
            ) { index ->
                restaurantsPagingItems[index]?.let { item ->
                    VendorProvider.Item(
                        item = item, modifier = Modifier.padding(vertical = 8.dp), onItemClick = {
                            onEvent(HomeEvent.CloseActiveOrdersBottomSheet)
                            onNavigate(
                                HomeNavigationAction.NavigateToItemDetails(
                                    id = it.data.itemUiModel.id.toString(),
                                    itemType = it.data.itemType.value,
                                    screenName = "restaurant_listItem"
                                )
                            )
                        },
                        onFavoriteClick = {

                        }
                    )
                }

            }
            // The footer shows only while the next page is loading. In every other append state,
            // errors are checked instead.
            when (restaurantsPagingItems.loadState.append) {

                is LoadState.Loading -> item {
                    RestaurantsTabItem.Footer()
                }

                else -> {
                    // A refresh error takes priority over an append error. It is reported only
                    // once a location has been selected. An error that is not a HomeException is
                    // reported as HomeException.Unknown.
                    if (restaurantsPagingItems.loadState.refresh is LoadState.Error && homeScreenState.selectedLocation != null) {
                        val errorState = restaurantsPagingItems.loadState.refresh as? LoadState.Error
                        onEvent(
                            HomeEvent.ErrorState(
                                exception = errorState?.error as? HomeException
                                    ?: HomeException.Unknown
                            )
                        )
                    } else if (restaurantsPagingItems.loadState.append is LoadState.Error) {
                        val errorState = restaurantsPagingItems.loadState.append as? LoadState.Error
                        onEvent(
                            HomeEvent.ErrorState(
                                exception = errorState?.error as? HomeException
                                    ?: HomeException.Unknown
                            )
                        )
                    }
                }
            }

        }
    }
    GoToTopButton(
        listState = restaurantsListState
    )
}

@Composable
fun GroceryTabContent(
    homeScreenState: HomeScreenState,
    onEvent: (HomeEvent) -> Unit,
    onNavigate: (HomeNavigationAction) -> Unit,
    groceryPagingItems: LazyPagingItems<OfferUiModel>,

    topAppBarScrollBehavior: TopAppBarScrollBehavior,
    offersListState: LazyListState,
    offersSecondaryListState: LazyListState,
    offersTertiaryListState: LazyListState,
) {
    val isListScrolledToTop by remember {
        derivedStateOf {
            // Unlike the restaurants tab, this does not require any loaded items, so an empty
            // grocery list also counts as at the top.
            offersListState.firstVisibleItemIndex == 0 && offersListState.firstVisibleItemScrollOffset == 0
        }
    }
    LaunchedEffect(isListScrolledToTop) {
        if (isListScrolledToTop) {
            topAppBarScrollBehavior.state.heightOffset = 0f
        }
    }
    DisposableEffect(Unit) {
        groceryScrollEffect(onEvent, offersListState)
    }
    // This restores groceryScrollPosition once the grocery list first has items, in the same way
    // as the restaurants tab.
    LaunchedEffect(groceryPagingItems.itemCount > 0) {
        offersListState.scrollToItem(homeScreenState.groceryScrollPosition)
    }
    PullToRefreshLazyColumn(
        modifier = Modifier
            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection)
            .fillMaxSize()
            .background(EvolvTheme.colors.background.surface.primary),
        contentPadding = PaddingValues(
            vertical = EvolvTheme.spacing.verticalPadding,
            horizontal = EvolvTheme.spacing.horizontalPadding
        ),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.itemSpacing),
        isRefreshing = homeScreenState.isGroceryLoading ||
            homeScreenState.isGrocerySectionsLoading ||
            homeScreenState.isGroceryOffersLoading,
        onRefresh = {
            onEvent(HomeEvent.RefreshGroceryEvent)
            onEvent(HomeEvent.ReloadGroceryEvent)
        },
        listState = offersListState,
    ) {
        // A non-null blockingState replaces the grocery tab with one item and skips paging
        // entirely.
        if (homeScreenState.blockingState != null) {
            item {
                GroceryTabItemContent(
                    state = homeScreenState, onEvent = onEvent
                )
            }

        } else {
            item {
                HomeGroceryTabItemContent(
                    state = homeScreenState, onNavigate = onNavigate, listState = offersSecondaryListState
                )
            }
            item {
                GroceryTabSection(
                    state = homeScreenState, onNavigate = onNavigate, listState = offersTertiaryListState
                )
            }

            // The refresh loading row is shown above the paged grocery items.
            if (groceryPagingItems.loadState.refresh is LoadState.Loading) {
                item {
                    HomeGroceryTabItemContent.Loading()
                }
            }


            // Indexing the paging items drives page loading, as in the restaurants list. Null
            // placeholders render nothing.
            items(
                count = groceryPagingItems.itemCount
            ) { index ->
                groceryPagingItems[index]?.let { item ->

                    ProductProvider.Item(
                        item = item,
                        modifier = Modifier.padding(vertical = 8.dp),
                        onItemClick = { item ->
                            onEvent(HomeEvent.CloseActiveOrdersBottomSheet)

                            onNavigate(
                                HomeNavigationAction.NavigateToItemDetails(
                                    id = item.data.itemUiModel.id.toString(),
                                    itemType = item.data.itemType.value,
                                    screenName = "grocery_listItem",
                                    isCloseAction = true,
                                )
                            )
                        }, onFavoriteClick = {}, favouriteBoxSize = 24.dp, isFavourite = false
                    )
                }

            }
            // The footer is shown only while the next page loads. Otherwise a refresh error (with
            // a location set) or else an append error is reported, with non-HomeException errors
            // mapped to HomeException.Unknown.
            when (groceryPagingItems.loadState.append) {

                is LoadState.Loading -> item {
                    HomeGroceryTabItemContent.Footer()
                }

                else -> {
                    if (groceryPagingItems.loadState.refresh is LoadState.Error && homeScreenState.selectedLocation != null) {
                        val errorState = groceryPagingItems.loadState.refresh as? LoadState.Error
                        onEvent(
                            HomeEvent.ErrorState(
                                exception = errorState?.error as? HomeException
                                    ?: HomeException.Unknown
                            )
                        )
                    } else if (groceryPagingItems.loadState.append is LoadState.Error) {
                        val errorState = groceryPagingItems.loadState.append as? LoadState.Error
                        onEvent(
                            HomeEvent.ErrorState(
                                exception = errorState?.error as? HomeException
                                    ?: HomeException.Unknown
                            )
                        )
                    }
                }
            }
        }
    }




    GoToTopButton(
        listState = offersListState
    )
}

@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel,
    onNavigate: (HomeNavigationAction) -> Unit = {},
) {

    // Collection pauses while the lifecycle is below STARTED, so state updates are not processed
    // in the background.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Both paging flows are collected here, above the tab switch, so each tab's loaded pages
    // persist while the other tab is shown.
    val restaurantsPagingItems =
        viewModel.restaurantsPagingFlow.collectAsLazyPagingItems()
    val offersPagingItems =
        viewModel.offersPagingFlow.collectAsLazyPagingItems()


    // The banner URL acts as a one-shot value. The screen navigates first, then clears the URL so
    // that later states no longer carry it.
    state.bannerUrl?.let {
        onNavigate(HomeNavigationAction.NavigateToBannerWebPage(url = it))
        viewModel.handleEvent(HomeEvent.ClearBannerUrlEvent)
    }
    HomeContent(
        modifier = modifier,
        state = state,
        restaurantsPagingItems = restaurantsPagingItems,
        offersPagingItems = offersPagingItems,
        onEvent = viewModel::handleEvent,
        onNavigate = onNavigate
    )
}
