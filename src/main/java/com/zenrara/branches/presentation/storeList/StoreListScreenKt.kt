/*
 * Shows a searchable, pull-to-refresh list of nearby stores and hands user actions to a view model
 * as LocationAction events. The first overload ties a BranchesViewModel and BranchesNavigator to
 * the screen: it collects the view state, registers callbacks for location and shipping-type
 * results, forwards a deep-linked industry id, and then calls the stateless overload. The
 * stateless overload draws only from the BranchesViewState it is given. Some UI state stays local
 * to it: search text, the refresh indicator, the permission toggle and scroll position. Paging,
 * refresh and search requests go out through handleEvent.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.draw.alpha
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.components.PikChip
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikPullRefresh
import com.zenrara.core.designSystem.components.PikSearchBar
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.core.ui.common.isAtBottom
import com.zenrara.core.utilities.view.UiState
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.R
import com.zenrara.branches.presentation.BranchesViewModel
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl

@Composable
fun StoreListScreen(
    navigator: BranchesNavigator,
    viewModel: BranchesViewModel,
    onLocationSet: ((Boolean) -> Unit) -> Unit,
    onShippingTypeSelected: ((BranchesViewState.ShippingType) -> Unit) -> Unit,
    deeplinkIndustryId: Long?,
) {
    // Until the view model's flow emits, the screen renders a default BranchesViewState, so the
    // first frame shows empty lists and no error.
    val state = viewModel.viewState.collectAsState(initial = BranchesViewState()).value

    // The lambda is handed to the caller, which calls it with whether a location is now set. Only
    // true sends CheckSavedLocation; false is ignored.
    onLocationSet { isSet ->
        if (isSet) {
            viewModel.onEvent(LocationAction.CheckSavedLocation)
        }
    }

    // Each shipping type the caller reports is passed straight to the view model as an
    // OnShippingTypeSelection event.
    onShippingTypeSelected {
        viewModel.onEvent(LocationAction.OnShippingTypeSelection(it))
    }

    val sessionLocalStore by lazy { SessionLocalStoreImpl() }

    // The effect is keyed by the id, so it runs on first composition and again only when the id
    // changes. A null id sends nothing.
    LaunchedEffect(deeplinkIndustryId) {
        deeplinkIndustryId?.let { id ->
            viewModel.onEvent(LocationAction.SetIndustryFromDeepLink(id))
        }
    }

    // Navigation is wrapped in lambdas so the stateless overload never touches the navigator.
    // onAuthException reads state.authException from this composition, and the bottom sheet flag
    // is fixed at false.
    StoreListScreen(
        handleEvent = viewModel::onEvent,
        viewState = state,
        onSetHomeLocation = { navigator.navigateToChangeLocation() },
        onAuthException = { navigator.handleAuthException(state.authException) },
        onNavigateToStore = { navigator.navigateToBranch(it) },
        onNavigateToChangeLocation = { navigator.navigateToChangeLocation() },
        onNavigateToShippingTypes = { navigator.navigateToShippingTypes(it) },
        isBottomSheetVisible = false,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreListScreen(
    handleEvent: (LocationAction) -> Unit,
    viewState: BranchesViewState,
    onSetHomeLocation: () -> Unit,
    onAuthException: @Composable () -> Unit,
    onNavigateToStore: (Long) -> Unit,
    onNavigateToChangeLocation: () -> Unit,
    onNavigateToShippingTypes: (BranchesViewState.ShippingType) -> Unit,
    isBottomSheetVisible: Boolean,
) {
    // This flag drives the chip fade below.
    val isIndustriesShown: Boolean = viewState.featuredIndustries.isNotEmpty()

    // Fades the industry chips in from 0 to 1 once featuredIndustries is non-empty, and back to
    // 0 when it empties, so the shipping type chip stays fully visible throughout.
    val alpha: Float by animateFloatAsState(
        targetValue = if (isIndustriesShown) 1f else 0f,
        label = "Industries animation",
    )
    // The initial text comes from viewState.searchText on first composition only. Typing updates
    // this local value alone; the view model receives a query only on search or clear.
    val searchText = remember { mutableStateOf(viewState.searchText) }
    // Held with rememberSaveable so the value survives configuration changes. It is passed to
    // NoLocationItem, and while it is true the permission item is added under it.
    val isPermissionRequired = rememberSaveable { mutableStateOf(false) }
    val listState: LazyListState = rememberLazyListState()
    // The pull-to-refresh state is remembered here and passed to PikPullRefresh below.
    val refreshState = rememberPullToRefreshState()
    // Set to true when the user pulls, and set back to false by the isLoading effect below once
    // loading ends.
    val isRefreshing: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // Recomputed from the list's scroll state on each recomposition.
    val isScrolledToEnd = listState.isAtBottom()

    // Keyed on the boolean, so LoadMore is sent once each time the list reaches the bottom.
    // Staying at the bottom sends nothing more until the user scrolls away and back.
    LaunchedEffect(isScrolledToEnd) {
        if (isScrolledToEnd) {
            handleEvent(LocationAction.LoadMore)
        }
    }

    // The refresh indicator is cleared when the view model reports that loading has finished. A
    // change to isLoading that leaves it true leaves the indicator as it is.
    LaunchedEffect(viewState.isLoading) {
        if (viewState.isLoading.not()) {
            isRefreshing.value = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
    ) {
        // The title has an opaque background and zIndex 1, so it draws above the scrolling content
        // beneath it.
        Text(
            text = stringResource(R.string.store_list_title),
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.background)
                .statusBarsPadding()
                .zIndex(1f)
                .padding(
                    horizontal = MaterialTheme.spacing.medium,
                    vertical = MaterialTheme.spacing.medium,
                ),
            style = MaterialTheme.typography.titleLarge,
        )
        // zIndex 1 keeps the search bar drawn above the list, as with the title.
        PikSearchBar(
            modifier = Modifier.zIndex(1f),
            value = searchText.value,
            onValueChange = { searchText.value = it }, // Обновляем состояние
            placeholder = stringResource(R.string.store_list_search_hint),
            enabled = true,
            onSearch = { query ->
                handleEvent(LocationAction.OnSearchTextChanged(query)) // Запускаем поиск
            },
            onClear = {
                handleEvent(LocationAction.ClearSearchText)
                searchText.value = "" // Очищаем поле ввода
            },
        )

        // onRefresh asks the view model to reload and turns the indicator on at once, without
        // waiting for a new state.
        PikPullRefresh(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                handleEvent(LocationAction.OnPullToRefresh)
                isRefreshing.value = true
            },
            state = refreshState,
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Every row of the screen lives in this one LazyColumn, so pull-to-refresh and
            // load-more both work from its scroll state.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = MaterialTheme.spacing.small),
            ) {
                // Branch order sets the priority: location services prompt, then permission
                // prompt, then auth exception. Only when none apply is the store list shown.
                when {
                    // Location services can be enabled by resolving the GMS error
                    viewState.locationServicesTurnedOff -> {
                        // ErrorItem returns content for a lazy item scope, and it is invoked here
                        // with this item's scope. NoLocationItem, PermissionItem and SlotItem
                        // below are used the same way.
                        item { ErrorItem(viewState, handleEvent).invoke(this) }
                    }

                    // The NoLocationItem row is always shown in this case, and the permission row
                    // is added only after the local toggle turns true.
                    viewState.askForPermissions -> {
                        item { NoLocationItem(onSetHomeLocation, isPermissionRequired).invoke(this) }
                        if (isPermissionRequired.value) {
                            item { PermissionItem(handleEvent).invoke(this) }
                        }
                    }

                    // No store rows or footer are added while an auth exception is present; the
                    // navigator decides what this slot shows.
                    viewState.authException != null -> {
                        item { SlotItem(onAuthException).invoke(this) }
                    }

                    else -> {
                        // The chip row is the first item of the normal list, so it scrolls away
                        // with the stores.
                        item {
                            // The shipping type chip, then one chip per featured industry.
                            LazyRow(
                                modifier = Modifier,
                                contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.medium),
                                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                            ) {
                                item {
                                    // The chip is never shown as selected. Tapping it opens the
                                    // shipping-type screen with the currently selected type.
                                    PikChip(
                                        selected = false,
                                        onClick = { onNavigateToShippingTypes(viewState.selectedShippingType) },
                                        label = { ShippingTypeText(viewState).invoke() },
                                        trailingIcon = StoreListComposableSingletons.lambda1,
                                    )
                                }
                                // Each industry chip gets its index and the enclosing items scope.
                                // When featuredIndustries is empty, no chips are added and alpha
                                // heads to 0.
                                items(viewState.featuredIndustries.size) {
                                    Box(modifier = Modifier.alpha(alpha)) {
                                        StoreItems(viewState, handleEvent).invoke(this@items, it)
                                    }
                                }
                            }
                        }
                        // Rows are built by index into the current page data. Each tap passes the
                        // store's id to onNavigateToStore.
                        items(viewState.branchesListState.data.size) { index ->
                            val store = viewState.branchesListState.data[index]
                            Store(
                                modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                                name = store.name,
                                logo = store.logoURL,
                                distance = store.distance,
                                isOpen = store.isOpen,
                                subtitle = store.industries,
                                onClick = { onNavigateToStore(store.id) },
                            )
                        }
                        // The footer comes after the loaded rows and depends on loadState. Empty
                        // shows a prompt to change location, Error shows EmptyOrErrorItem, and
                        // Loading shows fixed item content from StoreListComposableSingletons. Any
                        // other state adds no footer.
                        when (val loadState = viewState.branchesListState.loadState) {
                            is UiState.Empty -> item {
                                PikEmptyView(
                                    title = stringResource(AppStrings.storeListEmptyTitle),
                                    action = stringResource(AppStrings.storeListEmptyAction),
                                    onClick = onNavigateToChangeLocation,
                                )
                            }
                            is UiState.Error -> item { EmptyOrErrorItem(viewState, loadState).invoke(this) }
                            is UiState.Loading -> item(content = StoreListComposableSingletons.lambda2)
                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
