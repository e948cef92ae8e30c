/*
 * Shows a customer's orders list and passes its one-shot navigation requests on to a navigator.
 * The stateful overload collects the view model's state and watches three nullable navigation
 * fields, each in its own effect. When one of them is set, it calls the navigator and then sends
 * an event back to the view model. It then hands the state and callbacks to the stateless
 * overload. That overload keeps the chosen category chip and the pull-refresh flag in local state,
 * turns user actions into OrdersListEvent values, and shows an auth error, an error banner, or the
 * orders list with its footer.
 */
package com.zenrara.orders.presentation.customer.orders

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zenrara.core.designSystem.components.PikChip
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikPullRefresh
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.ifEmpty
import com.zenrara.core.ui.common.ifError
import com.zenrara.core.ui.common.ifLoading
import com.zenrara.core.ui.common.isAtBottom
import com.zenrara.core.utilities.view.UiState
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.orders.componentes.OrderListItem
import com.zenrara.orders.presentation.customer.orders.data.OrdersListEvent
import com.zenrara.orders.presentation.customer.orders.data.OrdersViewState

/**
 * Stateful entry point: it owns the collection of view-model state and the navigation side
 * effects, and it delegates all drawing to the stateless overload below.
 */
@Composable
internal fun OrdersScreen(
    navigator: CustomerOrdersView,
    viewModel: OrdersCustomerViewModel,
) {

    // The default OrdersViewState() is what renders until stateHolder first emits.
    val state by viewModel.stateHolder.collectAsState(OrdersViewState())

    // The effect restarts only when this field changes value, so the same non-null value arriving
    // twice navigates once; null does nothing.
    LaunchedEffect(key1 = state.navigateToOrderDetails) {
        state.navigateToOrderDetails?.let {
            // The event goes to the view model only after the navigator call, and only for a
            // non-null value.
            navigator.updateOrderStatus(it, false)
            viewModel.onEvent(OrdersListEvent.OnLoadMore)
        }
    }

    // Digital branches call showLoading instead of showOrderDetails; both paths then send OnBack.
    LaunchedEffect(key1 = state.navigateToBranch) {
        state.navigateToBranch?.let { branch ->
            if (branch.isDigital) {
                navigator.showLoading()
            } else {
                navigator.showOrderDetails(branch.branchId)
            }
            viewModel.onEvent(OrdersListEvent.OnBack)
        }
    }

    LaunchedEffect(key1 = state.navigateToProduct) {
        // OnRefresh (which clears the product) is sent even when the product id is blank, so the
        // event fires whether or not the product was opened.
        state.navigateToProduct?.let { it ->
            if (it.productId.isNotBlank())
                navigator.showOrderTracking(it.branchId, it.productId, it.productType)
            viewModel.onEvent(OrdersListEvent.OnRefresh)
        }
    }

    // The auth lambda reads state.authException when it is invoked, so it sees the value from the
    // current recomposition.
    OrdersScreen(
        viewState = state,
        handleEvent = viewModel::onEvent,
        onBackClick = navigator::navigateBack,
        onAuthException = { navigator.onAuthenticationFailed(state.authException) }
    )
}

/**
 * Stateless overload: it receives state and callbacks only, so it can be driven directly without a
 * view model.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
internal fun OrdersScreen(
    viewState: OrdersViewState,
    handleEvent: (OrdersListEvent) -> Unit,
    onBackClick: () -> Unit,
    onAuthException: @Composable () -> Unit
) {
    // 1. LOCAL STATE
    var selectedCategory by remember { mutableStateOf(OrderCategory.ALL) }
    // Set true by the pull gesture and cleared by the isLoading effect below, so the refresh
    // indicator follows the next load.
    var isRefreshing by remember { mutableStateOf(false) }

    // Shared with the LazyColumn so that isAtBottom can inspect its scroll position.
    val listState = rememberLazyListState()

    // 2. SCROLL TRIGGER
    val shouldLoadMore = listState.isAtBottom()

    // Keyed on a Boolean, so the event fires once each time the list reaches the bottom
    // (false→true); staying there or scrolling away sends nothing.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) handleEvent(OrdersListEvent.OnRetry)
    }

    // 3. REFRESH MANAGEMENT
    LaunchedEffect(viewState.isLoading) {
        // Runs on every change of isLoading, but only the transition to false affects the pull
        // indicator.
        if (!viewState.isLoading) isRefreshing = false
    }

    val pullState = rememberPullToRefreshState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // 4. APP BAR (Fixed)
        pikCenterAlignedAppBar(
            showBackButton = true,
            title = stringResource(OrdersResourceIds.ordersTitle),
            onBackClick = onBackClick
        )

        // Read once here and reused by the chip row padding and the spacer below it.
        val spacing = MaterialTheme.spacing

        // 5. PINNED CHIPS, the selected category comes first
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(spacing.small)
        ) {
            // Booleans sort false<true, so descending puts the selected entry first; the sort is
            // stable, so with entries A, B, C and C selected the order becomes C, A, B.
            val sortedCategories = OrderCategory.entries.sortedByDescending { it == selectedCategory }

            items(sortedCategories) { category ->
                val isSelected = category == selectedCategory
                // animateItemPlacement animates the chip sliding to the front when the selection
                // changes; it is why ExperimentalFoundationApi is opted into.
                PikChip(
                    label = stringResource(category.label),
                    modifier = Modifier.animateItemPlacement(),
                    selected = isSelected,
                    onClick = {
                        val wasSelected = selectedCategory == category
                        selectedCategory = category
                        if (wasSelected) {
                            // Tapping the selected chip again clears the filter
                            selectedCategory = OrderCategory.ALL
                            // Tapping ALL while ALL is selected also lands here and sends the same
                            // event as choosing ALL.
                            handleEvent(OrdersListEvent.OnSortChanged)
                        } else {
                            // Only a newly chosen chip reaches this branch; each category maps to
                            // its own event.
                            when (category) {
                                OrderCategory.ACTIVE_ORDERS -> handleEvent(OrdersListEvent.OnFilter)
                                OrderCategory.PAST_ORDERS -> handleEvent(OrdersListEvent.OnDismissError)
                                OrderCategory.ALL -> handleEvent(OrdersListEvent.OnSortChanged)
                            }
                        }
                    }
                )
            }
        }

        // Fixed gap between the pinned chips and the refreshable list.
        Spacer(modifier = Modifier.height(spacing.large))

        // 6. PULL TO REFRESH WRAPPER
        PikPullRefresh(
            modifier = Modifier.fillMaxSize(),
            state = pullState,
            isRefreshing = isRefreshing,
            onRefresh = {
                handleEvent(OrdersListEvent.OnSearch)
                isRefreshing = true
            }
        ) {
            // 7. MAIN CONTENT
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(top = MaterialTheme.spacing.small)
            ) {
                // Precedence is auth failure, then screen error, then the list; while either error
                // is set, no orders are rendered.
                if (viewState.authException != null) {
                    item {
                        // The caller's composable is hosted as a single list item so that it
                        // scrolls inside the refresh container.
                        onAuthException()
                    }
                } else if (viewState.error != null) {
                    item {
                        // The message and both callbacks come straight from the error state; the
                        // banner decides what to do with null values.
                        ErrorBanner(
                            viewState.error?.message,
                            viewState.error?.onRetry,
                            viewState.error?.onDismiss
                        )
                    }
                } else {
                    // Items are addressed by index with no keys; each order is followed by spacer,
                    // divider and spacer, so a divider also follows the last order.
                    items(viewState.ordersListState.data.size) { index ->
                        val order = viewState.ordersListState.data[index]
                        // Branch and product clicks carry order.orderCustomerType; the product id
                        // comes back from OrderListItem through `it`.
                        OrderListItem(
                            order,
                            { handleEvent(OrdersListEvent.OnOrderClicked(order)) },
                            { handleEvent(OrdersListEvent.OnBranchClicked(order.branchId, order.orderCustomerType)) },
                            { handleEvent(OrdersListEvent.OnProductClicked(it, order.orderCustomerType)) }
                        )
                        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
                        PikDivider(thickness = 4.dp)
                        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
                    }

                    // Nothing extra is shown for an empty list
                    viewState.ordersListState.loadState.ifEmpty { }

                    // This footer item is added even when data is empty, but then it stays blank,
                    // so a first-load error shows nothing here. The cast assumes ifError passes a
                    // UiState.Error.
                    viewState.ordersListState.loadState.ifError {
                        item {
                            if (viewState.ordersListState.data.isNotEmpty()) {
                                ListErrorIndicator(
                                    Modifier.fillParentMaxWidth(),
                                    (it as UiState.Error).retry
                                )
                            }
                        }
                    }

                    // The loading footer sits after the orders, so it appears at the bottom while
                    // more pages load.
                    viewState.ordersListState.loadState.ifLoading {
                        item {
                            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}
