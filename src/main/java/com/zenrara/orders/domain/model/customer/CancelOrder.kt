/*
 * Holds a cancellation request: an integer reason and an optional note.
 */
package com.zenrara.orders.domain.model.customer

data class CancelOrder(
    val reason: Int,
    val note: String?
)
