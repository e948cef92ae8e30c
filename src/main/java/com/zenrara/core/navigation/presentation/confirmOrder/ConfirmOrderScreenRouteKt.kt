/*
 * Hosts the confirm-order step and routes a String navigation result keyed "cvv" to a handler that
 * the content screen supplies. A remembered mutable holder starts as a no-op. ConfirmOrderContent
 * replaces it through onCheckoutSettled, and HandleNavigationResult forwards each result to
 * whatever handler the holder has at that moment.
 */
package com.zenrara.core.navigation.presentation.confirmOrder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.confirmOrder.ConfirmOrderContent
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel

@Composable
fun ConfirmOrderScreen(
    navController: NavController,
    orderNavigator: CustomerOrdersView,
    viewModel: CreateOrderViewModel,
    orderId: Long?,
    note: String?
) {
    // Handler for the "cvv" navigation result; the content screen installs the real one.
    val onCheckoutSettled = remember { mutableStateOf<(String) -> Unit>({}) }
    // The lambda reads onCheckoutSettled.value when a result arrives, not during composition, so a
    // handler installed later still receives it. A result that arrives before installation goes to
    // the empty default and does nothing.
    HandleNavigationResult<String>(navController, "cvv") { onCheckoutSettled.value(it) }
    ConfirmOrderContent(
        orderNavigator = orderNavigator,
        viewModel = viewModel,
        orderId = orderId,
        note = note,
        onCheckoutSettled = { onCheckoutSettled.value = it }
    )
}
