package com.zenrara.branches.presentation.storeList

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import com.google.android.gms.common.api.ResolvableApiException
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.R
import com.zenrara.branches.presentation.BranchesViewModel
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.branches.presentation.storeList.components.IndustriesBottomSheetContent
import com.zenrara.branches.presentation.storeList.components.StoreListAskForPermissionsItem
import com.zenrara.branches.presentation.storeList.components.StoreListEmptyItem
import com.zenrara.branches.presentation.storeList.components.StoreListErrorItem
import com.zenrara.branches.presentation.storeList.components.StoreListHeader
import com.zenrara.branches.presentation.storeList.components.StoreListItem
import com.zenrara.branches.presentation.storeList.components.StoreListLoadingItem
import com.zenrara.branches.presentation.storeList.components.StoreListNoNetworkItem
import com.zenrara.branches.presentation.storeList.components.StoreListResolvableErrorItem
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikPullToRefreshBox
import com.zenrara.core.designSystem.components.PikSearchBarWithPlaceholder
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.ui.common.isListAtBottom
import com.zenrara.core.ui.common.onEmpty
import com.zenrara.core.ui.common.onError
import com.zenrara.core.ui.common.onLoading
import kotlinx.coroutines.launch

@Composable
fun StoreListScreen(
    navigator: BranchesNavigator,
    viewModel: BranchesViewModel,
    onLocationSet: ((Boolean) -> Unit) -> Unit,
    onShippingTypeSelected: ((BranchesViewState.ShippingType) -> Unit) -> Unit,
    deeplinkIndustryId: Long?,
) {
    // Until the flow emits, the screen renders a default BranchesViewState().
    val state = viewModel.viewState.collectAsState(initial = BranchesViewState()).value

    // This runs on every recomposition, so the callback is registered again each time. Only a true
    // result is forwarded; false is ignored.
    onLocationSet { isSet ->
        if (isSet) {
            viewModel.onEvent(LocationAction.CheckSavedLocation)
        }
    }

    onShippingTypeSelected {
        viewModel.onEvent(LocationAction.OnShippingTypeSelection(it))
    }

    val sessionLocalStore by lazy { SessionLocalStoreImpl() }

    // Runs once per distinct deeplink id. A null id dispatches nothing, and recomposing with the
    // same id does not select the industry again.
    LaunchedEffect(deeplinkIndustryId) {
        deeplinkIndustryId?.let { id ->
            viewModel.onEvent(LocationAction.SetIndustryFromDeepLink(id))
        }
    }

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
    val isIndustriesShown: Boolean = viewState.featuredIndustries.isNotEmpty()

    // Fades the industries header in from 0 to 1 once featuredIndustries is non-empty, and back to
    // 0 when it empties.
    val alpha: Float by animateFloatAsState(
        targetValue = if (isIndustriesShown) 1f else 0f,
        label = "Industries animation",
    )
    val coroutineScope = rememberCoroutineScope()
    val sheetState = remember { mutableStateOf(false) }
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Seeded once from the first viewState; later changes to viewState.searchText do not reach the
    // field, because the remember has no key.
    val searchText = remember { mutableStateOf(viewState.searchText) }
    // Saveable, so the flag survives configuration changes, unlike the plain remember states here.
    val isPermissionRequired = rememberSaveable { mutableStateOf(false) }
    val listState: LazyListState = rememberLazyListState()
    val refreshState = rememberPullToRefreshState()
    val isRefreshing: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    val isScrolledToEnd = isListAtBottom(listState)

    // Keyed on isScrolledToEnd, so LoadMore fires once each time the list reaches the bottom.
    // Staying at the bottom does not fire again; the user has to scroll away and back.
    LaunchedEffect(isScrolledToEnd) {
        if (isScrolledToEnd) {
            handleEvent(LocationAction.LoadMore)
        }
    }

    // Keyed on isLoading, so the refresh indicator clears only when isLoading changes to false. A
    // pull-to-refresh that never sets isLoading to true leaves the indicator on.
    LaunchedEffect(viewState.isLoading) {
        if (viewState.isLoading.not()) {
            isRefreshing.value = false
        }
    }

    // The sheet is in composition only while this flag is true. Dismissing it or picking an
    // industry resets the flag to false.
    if (sheetState.value) {
        PikModalBottomSheet(
            sheetState = bottomSheetState,
            onDismissRequest = { sheetState.value = false },
        ) {
            IndustriesBottomSheetContent(
                industries = viewState.featuredIndustries,
                selectedIndustry = viewState.selectedIndustry,
                onIndustryClick = { industry ->
                    handleEvent(LocationAction.OnIndustrySelection(industry))
                    // Remove the sheet from composition once its hide animation has finished
                    coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        // Only drop the sheet when it really ended up hidden; if the hide is
                        // interrupted and the sheet is still showing, it stays in composition.
                        if (!bottomSheetState.isVisible) {
                            sheetState.value = false
                        }
                    }
                },
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
    ) {
        // zIndex 1 draws the title above later siblings wherever they overlap. The background
        // keeps content from showing through.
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
        PikSearchBarWithPlaceholder(
            modifier = Modifier.zIndex(1f),
            query = searchText.value,
            onQueryChange = { searchText.value = it }, // Обновляем состояние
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

        PikPullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                handleEvent(LocationAction.OnPullToRefresh)
                isRefreshing.value = true
            },
            state = refreshState,
            modifier = Modifier
                .fillMaxSize(),
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = MaterialTheme.spacing.small),
            ) {
                // Branch order sets the priority: resolvable GMS error, then permission prompt,
                // then network error, then auth exception. Only when none apply is the store list
                // shown.
                when {
                    // Location services can be enabled by resolving the GMS error
                    viewState.error is ResolvableApiException -> {
                        item {
                            StoreListResolvableErrorItem(
                                viewState = viewState,
                                handleEvent = handleEvent,
                            )
                        }
                    }

                    viewState.isAskForPermissions -> {
                        item {
                            StoreListAskForPermissionsItem(
                                onSetHomeLocation = onSetHomeLocation,
                                isPermissionRequired = isPermissionRequired,
                            )
                        }
                    }

                    viewState.isNetworkError -> {
                        item {
                            StoreListNoNetworkItem(handleEvent = handleEvent)
                        }
                    }

                    // The auth handler is composable and is rendered as the only list item.
                    viewState.authException != null -> {
                        item {
                            onAuthException()
                        }
                    }

                    else -> {
                        item {
                            StoreListHeader(
                                viewState = viewState,
                                alpha = alpha,
                                handleEvent = handleEvent,
                                onShippingTypeClick = onNavigateToShippingTypes,
                                onShowIndustries = { sheetState.value = true },
                            )
                        }
                        // Rows are keyed by position, so an item's remembered state follows its
                        // index, not the store, when the list changes.
                        items(viewState.stores.items.size) { index ->
                            StoreListItem(
                                store = viewState.stores.items[index],
                                onClick = onNavigateToStore,
                            )
                        }
                        // The empty, error and loading items are appended after any store rows
                        // already listed. This lets a paging error or spinner sit below loaded
                        // results.
                        viewState.stores.uiState.onEmpty {
                            item {
                                StoreListEmptyItem(
                                    viewState = viewState,
                                    handleEvent = handleEvent,
                                    isBottomSheetVisible = isBottomSheetVisible,
                                    onChangeLocation = onNavigateToChangeLocation,
                                    searchText = searchText.value,
                                )
                            }
                        }
                        viewState.stores.uiState.onError {
                            item {
                                StoreListErrorItem(
                                    viewState = viewState,
                                    error = this@onError,
                                )
                            }
                        }
                        viewState.stores.uiState.onLoading {
                            item {
                                StoreListLoadingItem()
                            }
                        }
                    }
                }
            }
        }
    }
}
