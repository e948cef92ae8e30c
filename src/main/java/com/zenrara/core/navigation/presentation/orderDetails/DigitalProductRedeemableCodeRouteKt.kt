/*
 * Shows a digital product's redeemable code image, passing only the URL on and routing its
 * callback to the navigator's refresh.
 */
package com.zenrara.core.navigation.presentation.orderDetails

import androidx.compose.runtime.Composable
import com.zenrara.orders.presentation.customer.CustomerOrdersView

@Composable
fun DigitalProductRedeemableCodeImage(
    navigator: CustomerOrdersView,
    imageUrl: String,
){
    // Qualified to avoid calling this wrapper itself.
    com.zenrara.orders.presentation.customer.orderDetails.sections.DigitalProductRedeemableCodeImage(
        imageUrl
    ) { navigator.onRefresh() }
}
