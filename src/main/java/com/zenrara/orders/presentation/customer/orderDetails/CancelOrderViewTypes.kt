/*
 * Names the three cancel-order views; reordering changes their ordinals.
 */
package com.zenrara.orders.presentation.customer.orderDetails

internal enum class CancelOrderViewTypes {
    SUCCESS,
    CONFIRM,
    REASON
}
