/*
 * Renders the order-location step by passing the customer-orders navigator and the shared
 * create-order view model straight to OrderLocationContent, adding no state of its own.
 */
package com.zenrara.core.navigation.presentation.confirmOrder

import androidx.compose.runtime.Composable
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.confirmOrder.OrderLocationContent
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel

@Composable
fun OrderLocationScreen(
    orderNavigator: CustomerOrdersView,
    viewModel: CreateOrderViewModel
) {
    OrderLocationContent(orderNavigator, viewModel)
}
