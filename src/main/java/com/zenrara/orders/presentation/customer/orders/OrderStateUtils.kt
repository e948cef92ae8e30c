/*
 * Maps an order state to the colour and string resource used to display it. Only OUT_FOR_DELIVERY
 * depends on whether the order is digital, every other listed state has a single label, and any
 * state not listed falls back to the NEW label.
 */
package com.zenrara.orders.presentation.customer.orders

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState

/**
 * Every branch returns the primary colour, so all states currently render in the same colour.
 * The else branch covers any state not listed.
 */
val OrderState.color: Color
    /**
     * The getter is composable because it reads the theme's colour scheme, so it can only be
     * called during composition.
     */
    @Composable
    get() = when(this) {
        OrderState.OUT_FOR_DELIVERY -> MaterialTheme.colorScheme.primary
        OrderState.NEW,
        OrderState.ACCEPTED,
        OrderState.READY,
        OrderState.PICKED_UP,
        OrderState.DELIVERED -> MaterialTheme.colorScheme.primary
        OrderState.CANCELED,
        OrderState.REJECTED,
        OrderState.TIMED_OUT,
        OrderState.NOT_PICKED_UP,
        OrderState.NOT_DELIVERED -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.primary
    }

/**
 * Example: OUT_FOR_DELIVERY with isDigital true gives the digital delivery label, and with false
 * the regular one. For every other state the flag is ignored.
 */
fun OrderState.getLabelRes(isDigital: Boolean): Int {
    return when(this) {
        OrderState.NEW -> OrdersResourceIds.orderStatusNew
        OrderState.ACCEPTED -> OrdersResourceIds.orderStatusAccepted
        OrderState.READY -> OrdersResourceIds.orderStatusReady
        OrderState.OUT_FOR_DELIVERY -> if(isDigital) OrdersResourceIds.orderStatusOutForDeliveryDigital else OrdersResourceIds.orderStatusOutForDelivery
        OrderState.PICKED_UP -> OrdersResourceIds.orderStatusPickedUp
        OrderState.DELIVERED -> OrdersResourceIds.orderStatusDelivered
        OrderState.CANCELED -> OrdersResourceIds.orderStatusCanceled
        OrderState.REJECTED -> OrdersResourceIds.orderStatusRejected
        OrderState.TIMED_OUT -> OrdersResourceIds.orderStatusTimedOut
        OrderState.NOT_PICKED_UP -> OrdersResourceIds.orderStatusNotPickedUp
        OrderState.NOT_DELIVERED -> OrdersResourceIds.orderStatusNotDelivered
        else -> OrdersResourceIds.orderStatusNew
    }
}
