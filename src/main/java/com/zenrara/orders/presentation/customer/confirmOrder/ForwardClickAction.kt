/*
 * A callback wrapper that runs the wrapped action on each invoke and does nothing else.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

class ForwardClickAction(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
