/*
 * Shows a digital product's redemption instructions, passing only the text on and routing its
 * callback to the navigator's refresh.
 */
package com.zenrara.core.navigation.presentation.orderDetails

import androidx.compose.runtime.Composable
import com.zenrara.orders.presentation.customer.CustomerOrdersView

@Composable
fun DigitalProductRedemptionInstructions(
    navigator: CustomerOrdersView,
    instructions: String,
){
    // Qualified to avoid calling this wrapper itself.
    com.zenrara.orders.presentation.customer.orderDetails.sections.DigitalProductRedemptionInstructions(
        instructions
    ) { navigator.onRefresh() }
}
