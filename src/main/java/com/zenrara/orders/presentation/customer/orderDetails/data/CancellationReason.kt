/*
 * Holds one cancellation reason as a numeric id and display label.
 */
package com.zenrara.orders.presentation.customer.orderDetails.data

data class CancellationReason(
    val reasonId: Int,
    val reasonLabel: String
)
