/*
 * One page of order history, with the page count and first/last flags.
 */
package net.fendevik.order.domain.model

data class MyOrdersResponse(
    val myOrders: List<HistoryOrder>,
    val numberOfPages: Int,
    val hasFirst: Boolean,
    val hasLast: Boolean
)
