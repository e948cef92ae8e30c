/*
 * Inputs the active-orders screen handles: plain load and retry signals, plus click and dismiss
 * actions carrying the affected order row.
 */
package com.zenrara.home.presentation.activeOrders.data

sealed class ActiveOrdersEvent {
    object LoadEvent : ActiveOrdersEvent()
    object RetryEvent : ActiveOrdersEvent()
    data class OnOrderClicked(val uiActiveOrderItem: UiActiveOrderItem) : ActiveOrdersEvent()
    data class OnOrderDismissed(val uiActiveOrderItem: UiActiveOrderItem) : ActiveOrdersEvent()
}
