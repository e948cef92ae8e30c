/*
 * Forwards the navigator and both order ids unchanged to the order-details CVV sheet.
 */
package com.zenrara.core.navigation.presentation.orderDetails

import androidx.compose.runtime.Composable
import com.zenrara.orders.presentation.customer.CustomerOrdersView

@Composable
fun CvvSheetScreen(
    orderNavigator: CustomerOrdersView,
orderId: Int,
orderFulfillmentId: Int
) {
    // Fully qualified so the call does not resolve to this same-named wrapper.
    com.zenrara.orders.presentation.customer.orderDetails.CvvSheetScreen(orderNavigator, orderId, orderFulfillmentId)

}
