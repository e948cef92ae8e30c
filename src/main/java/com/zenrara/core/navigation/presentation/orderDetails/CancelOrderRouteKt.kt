/*
 * Wraps the cancel-order route so navigation can show it with a defaulted order-details ViewModel.
 */
package com.zenrara.core.navigation.presentation.orderDetails

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.core.navigation.presentation.orderDetails.CancelOrderRoute
import com.zenrara.orders.presentation.customer.orderDetails.OrderCustomerDetailsViewModel

/**
 * Because orderId follows the defaulted model, a call that leaves out model must name it, e.g.
 * CancelOrderScreen(nav, orderId = 5L).
 */
@Composable
fun CancelOrderScreen(orderNavigator: CustomerOrdersView,
                       model: OrderCustomerDetailsViewModel = viewModel(),
                       orderId: Long){
    CancelOrderRoute(orderNavigator,model,orderId)
}
