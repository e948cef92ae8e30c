/*
 * Wraps the order-tracking screen so navigation can call it by this package's name, passing the
 * navigator, view model and order id through unchanged.
 */
package com.zenrara.core.navigation.presentation.trackOrder

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.trackOrder.TrackOrderViewModel

@Composable
fun TrackOrderScreen(
    orderNavigator: CustomerOrdersView,
    viewModel: TrackOrderViewModel = viewModel(),
    orderId: Long
) {
    // Qualified: the tracking screen shares this wrapper's name.
    com.zenrara.orders.presentation.customer.trackOrder.TrackOrderScreen(orderNavigator, viewModel, orderId)
}
