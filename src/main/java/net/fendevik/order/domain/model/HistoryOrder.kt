/*
 * Holds one past order's restaurant, branch, time and status; only orderStatus can change.
 */
package net.fendevik.order.domain.model

data class HistoryOrder(
    val restaurantId: Int,
    val branchId: Int,
    val dateTime: String,
    val orderId: Int,
    val restaurantName: String,
    var orderStatus: String,
    val delivered: Boolean,
    val isLeap: Boolean,
    val branchName: String,
    val isTempOrder: Boolean
)
