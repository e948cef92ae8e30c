/*
 * Shows the confirmation screen after an order is placed: the order's heading, number, store logo,
 * optional delivery address, branch name, an order-details button and a horizontal row of more
 * products from the same branch. OrderPlacedContent connects the screen to
 * OrderConfirmationViewModel and CustomerOrdersView, and OrderPlacedScreen only draws an
 * OrderConfirmationViewState and reports clicks through callbacks. Clicks become
 * OrderConfirmationAction values sent to the view model. Pending navigation targets come back in
 * the state, where a LaunchedEffect runs the matching navigator call. After each navigator call,
 * the wrapper sends a matching "Handled" action back to the view model.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.LifecycleDisposableEffect
import com.zenrara.core.ui.common.components.cardView.CardView
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.ui.common.toAdaptiveSize
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.orderConfirmation.OrderConfirmationViewModel
import com.zenrara.orders.presentation.customer.orderConfirmation.data.OrderConfirmationAction
import com.zenrara.orders.presentation.customer.orderConfirmation.data.OrderConfirmationViewState

/**
 * Collects the view model's state, resends the order id each time the lifecycle reaches ON_START,
 * and maps each screen callback to one navigator call followed by the matching "Handled" action.
 */
@Composable
fun OrderPlacedContent(
    navigator: CustomerOrdersView,
    viewModel: OrderConfirmationViewModel,
    orderId: Long?
) {
    // Until the state holder emits, the screen draws an empty OrderConfirmationViewState with
    // default values.
    val viewState by viewModel.stateHolder.collectAsState(initial = OrderConfirmationViewState())

    // Only ON_START is acted on, so the order id is sent again each time the screen returns to the
    // foreground, not just on first composition; other lifecycle events are ignored.
    LifecycleDisposableEffect { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            // A null orderId is sent as 0L rather than skipping the action.
            viewModel.onEvent(OrderConfirmationAction.SetOrderId(orderId ?: 0L))
        }
    }

    OrderPlacedScreen(
        viewState = viewState,
        onBackClicked = { navigator.onRefresh() },
        handleEvent = viewModel::onEvent,
        onNavigateToOrderDetails = {
            navigator.updateOrderStatus(it, true)
            viewModel.onEvent(OrderConfirmationAction.NavigateToOrderDetailsHandled)
        },
        onNavigateToBranch = {
            navigator.showOrderDetails(it)
            viewModel.onEvent(OrderConfirmationAction.OnBranchClickHandled)
        },
        onNavigateToProduct = { branchId, integrationId ->
            if (integrationId.isNotBlank()) {
                // Navigation runs only for a non-blank integrationId and always uses
                // ProductType.PHYSICAL, but OnProductClickHandled is sent in both cases, so a
                // blank id simply drops the request.
                navigator.showOrderTracking(branchId, integrationId, ProductType.PHYSICAL)
            }
            viewModel.onEvent(OrderConfirmationAction.OnProductClickHandled)
        }
    )
}

/**
 * Stateless renderer: everything shown comes from viewState, and every user action leaves through
 * handleEvent or one of the navigation callbacks.
 */
@Composable
fun OrderPlacedScreen(
    viewState: OrderConfirmationViewState,
    onBackClicked: () -> Unit,
    handleEvent: (OrderConfirmationAction) -> Unit,
    onNavigateToOrderDetails: (Long) -> Unit,
    onNavigateToBranch: (Long) -> Unit,
    onNavigateToProduct: (Long, String) -> Unit
) {
    // Horizontal space taken from the screen width before it is split into product columns: two
    // screen-edge paddings plus one gap between items, which matches the LazyRow's contentPadding
    // and spacing below; with screenPadding 16.dp and itemSpacing 8.dp it comes to 40.dp.
    val scaffoldPadding =
        MaterialTheme.spacing.screenPadding * 2 + MaterialTheme.spacing.itemSpacing
    val configuration = LocalConfiguration.current

    // Width of each product card, so that about two cards fit across the screen in the LazyRow.
    val itemWidth = configuration.toAdaptiveSize(
        columns = 2,
        padding = scaffoldPadding
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top
    ) {
        // The app bar has an empty title, and its back button calls onBackClicked, which the
        // wrapper maps to navigator.onRefresh().
        pikAppBar(
            title = "",
            showBackButton = true,
            onBackClick = { onBackClicked() }
        )
        // weight(1f) gives this column all the height left below the app bar, and only this part
        // scrolls vertically.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Pending one-shot navigation requests are carried in the view state
            when {
                // Only the first matching case is drawn: while loading, no error banner or
                // navigation effect runs, and an error blocks any pending navigation. The order
                // and product sections below sit outside this when, so they still appear during
                // loading or error if their data is present.
                viewState.isLoading -> ListLoadingIndicator()
                viewState.error != null -> ErrorBanner(
                    viewState.error?.message,
                    viewState.error?.onRetry,
                    viewState.error?.onDismiss
                )

                // The LaunchedEffect is keyed on the id, so it runs once while the same id stays
                // in the state and runs again only if a different id arrives.
                viewState.navigateToOrderDetails != null -> {
                    val orderDetailsId = viewState.navigateToOrderDetails!!
                    LaunchedEffect(orderDetailsId) { onNavigateToOrderDetails(orderDetailsId) }
                }
                // Same pattern as order details: a pending branch id triggers onNavigateToBranch
                // once per distinct value.
                viewState.navigateToBranch != null -> {
                    val branchId = viewState.navigateToBranch!!
                    LaunchedEffect(branchId) { onNavigateToBranch(branchId) }
                }
                // The key is the whole pair, so a change to either field starts a new effect.
                viewState.navigateToProduct != null -> {
                    val product = viewState.navigateToProduct!!
                    LaunchedEffect(product) {
                        // The pair's first value is passed as the branch id and its second is
                        // turned into a string as the integration id, so it goes through the same
                        // blank check in the wrapper as a card click.
                        onNavigateToProduct(product.first, product.second.toString())
                    }
                }
            }
            val order = viewState.data
            // The whole order block, including the order-details button, is left out while data is
            // null.
            if (order != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(
                                text = stringResource(OrdersResourceIds.orderPlacedTitle),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Fills the order-number format string with order.orderId.
                            Text(
                                text = stringResource(OrdersResourceIds.orderNumberFormat, order.orderId),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        // 52.dp square store logo placed at the end of the row; the text column
                        // before it takes the remaining width.
                        CardView(
                            imageUrl = order.storeLogoUrl, height = 52.dp, width = 52.dp
                        )
                    }
                    // The delivery address appears only when the state flag is set; if the flag is
                    // set but fullAddressText is null, the label is shown above an empty line.
                    if (viewState.showDeliveryDetailsSection) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(
                                text = stringResource(OrdersResourceIds.deliveryAddressTitle),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelMedium
                            )
                            Text(
                                text = viewState.fullAddressText ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = stringResource(OrdersResourceIds.branchAddressTitle),
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium
                        )
                        // Under the branch-address label the store name is shown, not a street
                        // address.
                        Text(
                            text = order.storeName,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // The button only sends OnNavigateToOrderDetails; the screen moves on only
                    // when navigateToOrderDetails later appears in the state.
                    PikTextButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            handleEvent(OrderConfirmationAction.OnNavigateToOrderDetails)
                        }
                    ) {
                        Text(text = stringResource(OrdersResourceIds.orderDetailsButton))
                    }
                }
            }
            // The divider is drawn even when there is no order and no product list.
            PikDivider(thickness = 12.dp)
            val products = viewState.products
            if (products != null) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // If order data is missing, the heading's format argument is an empty string
                    // instead of the store name.
                    Text(
                        text = stringResource(OrdersResourceIds.moreFromBranchTitle, viewState.data?.storeName ?: ""),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
                        contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.screenPadding)
                    ) {
                        // A card tap calls onNavigateToProduct directly with the item's branch id
                        // and integration id, bypassing the navigateToProduct state. A long click
                        // instead sends OrderIntegrationData to the view model, passing
                        // integrationId first and then the branch id.
                        items(products) { item ->
                            Product(
                                productName = item.name,
                                price = item.productPrice,
                                imageUrl = item.imageUrl,
                                isFavorite = item.isFavorite,
                                showFavorite = item.showFavorite,
                                hasDiscount = item.isDiscount,
                                discountLabel = item.discountLabel,
                                originalPrice = item.originalPrice,
                                isUnavailable = item.soldOut,
                                isLoading = item.isWishlistLoading,
                                modifier = Modifier.width(itemWidth),
                                onClick = { onNavigateToProduct(item.branch.id, item.integrationId) },
                                // The card's favourite badge calls onLongClick.
                                onLongClick = {
                                    handleEvent(
                                        OrderConfirmationAction.OrderIntegrationData(
                                            item.integrationId,
                                            item.branch.id
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
