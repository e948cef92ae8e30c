/*
 * Renders the order-placed step by forwarding the navigator, the confirmation view model and the
 * optional order id to OrderPlacedContent.
 */
package com.zenrara.core.navigation.presentation.confirmOrder

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.confirmOrder.OrderPlacedContent
import com.zenrara.orders.presentation.customer.orderConfirmation.OrderConfirmationViewModel

/**
 * When no model is passed, viewModel() supplies one scoped to the current ViewModelStoreOwner, so
 * recompositions reuse the same instance.
 */
@Composable
fun OrderPlacedScreen(
    orderNavigator: CustomerOrdersView,
    model: OrderConfirmationViewModel = viewModel(),
    orderId: Long? = null
) {
    OrderPlacedContent(orderNavigator, model, orderId)
}
