/*
 * Calling this object or its onClick runs the wrapped action once.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

class ClickActionWrapperFifth(private val action: () -> Unit) : () -> Unit {
    fun onClick() {
        action()
    }

    override fun invoke() = onClick()
}
