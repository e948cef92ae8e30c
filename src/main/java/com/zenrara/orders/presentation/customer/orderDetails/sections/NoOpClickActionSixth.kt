/*
 * Click handler whose invocation, directly or via onClick, does nothing.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

class NoOpClickActionSixth : () -> Unit {
    fun onClick() {
        // no-op
    }

    override fun invoke() = onClick()
}
