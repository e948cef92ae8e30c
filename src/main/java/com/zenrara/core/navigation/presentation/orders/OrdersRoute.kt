/*
 * Connects the customer orders destination to OrdersScreen, adding no state or result handling of
 * its own.
 */
package com.zenrara.core.navigation.presentation.orders

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.orders.OrdersCustomerViewModel
import com.zenrara.orders.presentation.customer.orders.OrdersScreen

/**
 * When no model is passed, the default comes from the current ViewModelStoreOwner, so it survives
 * recomposition.
 */
@Composable
internal fun ordersScreen(
    orderNavigator: CustomerOrdersView,
    model: OrdersCustomerViewModel = viewModel<OrdersCustomerViewModel>()
){
    OrdersScreen(orderNavigator, model)
}
