/*
 * Maps the gift result destination onto the orders feature's result screen. It forwards the
 * navigator, passes isReceived as isSuccess and keeps no state of its own.
 */
package com.zenrara.core.navigation.presentation.gift

import androidx.compose.runtime.Composable
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.gift.GiftReceiverResultScreen as GiftReceiverResultContent

@Composable
fun GiftReceiverResultScreen(
    orderNavigator: CustomerOrdersView,
    isReceived: Boolean,
    error: String? = null
) {
    GiftReceiverResultContent(
        navigator = orderNavigator,
        isSuccess = isReceived,
        receiverName = error
    )
}
