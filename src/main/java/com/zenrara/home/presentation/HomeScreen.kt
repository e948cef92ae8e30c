/*
 * Builds the home screen by joining two view models to one stateless layout. The public overload
 * collects both view models' state flows and turns state flags into navigator calls. It resets
 * one-shot flags by sending "handled" events back, and passes every user action down as a
 * callback. The internal overload owns only local UI state: the location-permission request flag,
 * the pull-refresh indicator and the list scroll position. It draws the header, the refreshable
 * content, the active-orders strip and an optional live-videos button.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi

import com.zenrara.core.designSystem.components.PikFloatingButton
import com.zenrara.core.designSystem.components.PikPullRefresh
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.core.ui.common.GrantNotificationsPermission
import com.zenrara.core.ui.common.isAtBottom
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.home.presentation.activeOrders.ActiveOrdersViewModel
import com.zenrara.home.presentation.activeOrders.data.ActiveOrdersEvent
import com.zenrara.home.presentation.activeOrders.data.ActiveOrdersViewState
import com.zenrara.home.presentation.activeOrders.data.UiActiveOrderItem
import com.zenrara.home.presentation.components.HandleOrders
import com.zenrara.home.presentation.components.HomeContent
import com.zenrara.home.presentation.components.PikHomeHeader
import com.zenrara.home.presentation.data.HomeViewState
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.handleBannerClick
import com.zenrara.home.HomeView
import kotlinx.coroutines.delay

/**
 * Stateful entry point that turns each state flag into a navigator or view model call and hands
 * the rest to the stateless overload below.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(
    navigator: HomeView,
    viewModel: HomeViewModel,
    activeOrdersViewModel: ActiveOrdersViewModel,
    onLocationSet: ((Boolean) -> Unit) -> Unit,
) {
    // Until the first emission, a default HomeViewState is used, so all flags start at their
    // defaults.
    val state = viewModel.getUiStateWrapper().collectAsState(initial = HomeViewState()).value
    val orderState = activeOrdersViewModel.uiStateHolder.collectAsState(initial = ActiveOrdersViewState()).value

    // This check sits in the composition body, not in an effect, so it runs again on every
    // recomposition while the exception stays set.
    if (state.authException != null) {
        navigator.showAuthError(state.authException)
    }

    // Keyed on isEmpty, so each change cancels the pending wait and starts a new one. If isEmpty
    // turns true and then false three seconds later, the first coroutine is cancelled and the
    // second finds it false after 5000 ms, so nothing is shown.
    LaunchedEffect(state.isEmpty) {
        delay(5000)
        if (state.isEmpty) {
            navigator.showEmpty()
            viewModel.onEvent(HomeEvent.HidePrimePopup)
        }
    }

    // A Prime member is shown the Prime popup over the home once: its dismissal is stored as it opens.
    LaunchedEffect(state.showPrimePopup, state.isPrime) {
        // Both flags must hold. The effect reruns whenever either key changes, and HidePrimePopup
        // is sent right after the navigator call.
        if (state.showPrimePopup && state.isPrime) {
            navigator.showNoInternet()
            viewModel.onEvent(HomeEvent.HidePrimePopup)
        }
    }

    // onLocationSet receives a callback on every composition. A true result triggers the same
    // refresh event as pull-to-refresh.
    onLocationSet { isLocationSet ->
        if (isLocationSet) viewModel.onEvent(HomeEvent.OnPullToRefresh)
    }

    // The lazy delegate is local to this pass of the function body, so the store is built on its
    // first read, on the next line, each time the body runs.
    val sessionLocalStoreImpl by lazy { SessionLocalStoreImpl() }
    // The tenant match ignores case, so "pik" or "Pik" both set isPik.
    val isPik = sessionLocalStoreImpl.tenant.equals("PIK", ignoreCase = true)

    val isFendevik = sessionLocalStoreImpl.tenant.equals("FENDEVIK", ignoreCase = true)

    // Delegates layout to the internal overload. Product clicks navigate first and then report the
    // click with productId before id. Store clicks open by storeId and then report it as a branch
    // click.
    HomeScreen(
        uiState = state,
        handleEvent = viewModel::onEvent,
        refreshOrders = { activeOrdersViewModel.handleEvent(ActiveOrdersEvent.LoadEvent) },
        activeOrdersViewState = orderState,
        onLocationClick = { navigator.hideContent() },
        onSearchClick = { navigator.showError() },
        onAuthException = { navigator.showAuthError(state.authException) },
        onProductClick = { id, productId ->
            navigator.openSection(id, productId)
            viewModel.onEvent(HomeEvent.OnProductClicked(productId, id))
        },
        onViewAllProductsClick = { navigator.openProduct(it) },
        onViewAllWishlistProductsClick = { navigator.refresh() },
        onViewAllNearByStoresClick = { navigator.hideProgress() },
        onStoreClick = { storeId ->
            navigator.openProduct(storeId)
            viewModel.onEvent(HomeEvent.OnBranchClicked(storeId))
        },
        onViewAllStores = {},
        onBannerItemClick = { title, item ->
            handleBannerClick(item, title, navigator)
        },
        onOrderClick = { activeOrdersViewModel.handleEvent(ActiveOrdersEvent.OnOrderClicked(it)) },
        onOrderDismissed = { activeOrdersViewModel.handleEvent(ActiveOrdersEvent.OnOrderDismissed(it)) },
        onViewAllOrdersClick = { navigator.navigateBack() },
        onFavoriteToggle = { integrationId, id ->
            viewModel.onEvent(
                HomeEvent.ToggleproductFavorite(
                    integrationId,
                    id
                )
            )
        },
        onLiveVideosClick = { navigator.reloadData() },
        onSanedMarketPlaceButtonClick = {
            viewModel.onEvent(HomeEvent.OnSanedMarketPlaceButtonClicked)
        },
        isPik = isPik,
        isFendevik = isFendevik,
        onNavigateToFendevik = { navigator.navigateLogin() },
    )

    // Like the auth check, this runs in composition. The navigator is called, then RetryEvent is
    // sent to the orders view model.
    if (orderState.navigateToOrderDetails != null) {
        navigator.openBranch(orderState.navigateToOrderDetails)
        activeOrdersViewModel.handleEvent(ActiveOrdersEvent.RetryEvent)
    }

    // Keyed on the navigation target. A non-empty dismissUrl sends both URLs to showMessage, while
    // null or empty sends only the url to showTitle. The handled event follows so the view model
    // can clear the target.
    LaunchedEffect(state.navigateToSanedMarketPlace) {
        if (state.navigateToSanedMarketPlace != null) {
            if (!state.navigateToSanedMarketPlace.dismissUrl.isNullOrEmpty()) {
                navigator.showMessage(
                    state.navigateToSanedMarketPlace.url,
                    state.navigateToSanedMarketPlace.dismissUrl
                )
            } else {
                navigator.showTitle(state.navigateToSanedMarketPlace.url)
            }
            viewModel.onEvent(HomeEvent.OnNavigateToSanedMarketPlaceHandled)
        }
    }

    // Both permission callbacks are empty, so the outcome changes no state here.
    GrantNotificationsPermission({}, {})
}

/**
 * Stateless overload that reads only its parameters and keeps the local UI state below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeScreen(
    uiState: HomeViewState,
    handleEvent: (HomeEvent) -> Unit,
    refreshOrders: () -> Unit,
    activeOrdersViewState: ActiveOrdersViewState,
    onLocationClick: () -> Unit,
    onSearchClick: () -> Unit,
    onAuthException: @Composable BoxScope.() -> Unit,
    onProductClick: (Long, String) -> Unit,
    onViewAllProductsClick: (Long) -> Unit,
    onViewAllWishlistProductsClick: () -> Unit,
    onViewAllNearByStoresClick: (String) -> Unit,
    onStoreClick: (Long) -> Unit,
    onViewAllStores: () -> Unit,
    onBannerItemClick: (String, UiBannerItem) -> Unit,
    onOrderClick: (UiActiveOrderItem) -> Unit,
    onOrderDismissed: (UiActiveOrderItem) -> Unit,
    onViewAllOrdersClick: () -> Unit,
    onFavoriteToggle: (String, Long) -> Unit,
    onLiveVideosClick: () -> Unit,
    onSanedMarketPlaceButtonClick: () -> Unit,
    isPik: Boolean,
    isFendevik: Boolean,
    onNavigateToFendevik: () -> Unit,
) {

    // rememberSaveable keeps the pending request across configuration changes. It is set by
    // HomeContent and cleared by either permission outcome.
    var permissionsRequested by rememberSaveable { mutableStateOf(false) }
    val pullRefreshState = rememberPullToRefreshState()
    // Drives the pull-refresh indicator. Refresh sets it to true and the loading effect below
    // clears it.
    val isPrimePopupShow = remember { mutableStateOf(false) }
    val scrollState = rememberLazyListState()
    // Derived from the same list state passed to HomeContent, so it reflects that list's scroll
    // position.
    val isAtBottom = scrollState.isAtBottom()

    // Only a change of isLoading restarts this effect. When it becomes false, the indicator stops.
    LaunchedEffect(uiState.isLoading) {
        if (!uiState.isLoading) isPrimePopupShow.value = false
    }

    // LoadMore fires once per transition to the bottom. Scrolling up and back down fires it again.
    LaunchedEffect(isAtBottom) {
        if (isAtBottom) {
            handleEvent(HomeEvent.LoadMore)
        }
    }

    // The permission composable stays in composition only while the flag is set. Both outcomes
    // reset the flag so the request is not shown again.
    if (permissionsRequested) {
        GrantLocationPermission(
            onGranted = {
                handleEvent(HomeEvent.GetCurrentLocation(false))
                permissionsRequested = false
            },
            onDenied = {
                handleEvent(HomeEvent.UserDeniedLocationPermissions)
                permissionsRequested = false
            }
        )
    }

    // Zero content insets leave the top bar's height as the only padding applied to the body.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PikHomeHeader(
                Modifier,
                uiState.username,
                uiState.isPrime,
                uiState.addressLabel,
                onLocationClick,
                onSearchClick,
                uiState.isAddressLoading,
                uiState.animateSearchBar,
                uiState.industries,
                uiState.showSanedMarketPlaceButton,
                uiState.sanedMarketPlaceShipmentsCount,
                onSanedMarketPlaceButtonClick,
                isPik,
                isFendevik,
                onNavigateToFendevik
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0.dp)
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // One pull refreshes home data and active orders together and shows the indicator at
            // once.
            PikPullRefresh(
                modifier = Modifier.fillMaxSize(),
                state = pullRefreshState,
                isRefreshing = isPrimePopupShow.value,
                onRefresh = {
                    handleEvent(HomeEvent.OnPullToRefresh)
                    refreshOrders()
                    isPrimePopupShow.value = true
                }
            ) {
                // onRequestPermissions only sets the flag. The request itself is drawn by the
                // block above on the next composition.
                HomeContent(
                    listState = scrollState,
                    uiState = uiState,
                    handleEvent = handleEvent,
                    onLocationClick = onLocationClick,
                    onRequestPermissions = { permissionsRequested = true },
                    onStoreClick = onStoreClick,
                    onBannerItemClick = onBannerItemClick,
                    onProductClick = onProductClick,
                    onViewAllProductsClick = onViewAllProductsClick,
                    onViewAllWishlistProductsClick = onViewAllWishlistProductsClick,
                    onViewAllNearByStoresClick = onViewAllNearByStoresClick,
                    onViewAllStores = onViewAllStores,
                    onFavoriteToggle = onFavoriteToggle,
                )
                // Draws the auth-error content over the home content while the exception is
                // present.
                if (uiState.authException != null) {
                    onAuthException()
                }
            }

            // Declared after the refresh area, so the orders strip is drawn on top of it at the
            // bottom centre.
            HandleOrders(
                Modifier.align(Alignment.BottomCenter),
                activeOrdersViewState.showActiveOrdersLayout,
                activeOrdersViewState.data,
                onOrderClick,
                onOrderDismissed,
                onViewAllOrdersClick
            )

            // Declared last in the Box, so the button sits above both the list and the orders
            // strip, inset 16 dp from the bottom-end corner.
            if (uiState.showLiveVideos) {
                PikFloatingButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    onClick = { onLiveVideosClick() }
                ) {
                    Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
                }
            }
        }
    }
}
