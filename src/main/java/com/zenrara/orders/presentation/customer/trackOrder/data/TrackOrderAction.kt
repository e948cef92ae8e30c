/*
 * Lists the actions the tracking screen can send; only loading order details carries data, the
 * order id.
 */
package com.zenrara.orders.presentation.customer.trackOrder.data

sealed class TrackOrderAction {
    data class GetOrderDetails(internal val orderId: Long) : TrackOrderAction()
    object Refresh : TrackOrderAction()
    object Retry : TrackOrderAction()
    object Dismiss : TrackOrderAction()
    object Cancel : TrackOrderAction()
}
