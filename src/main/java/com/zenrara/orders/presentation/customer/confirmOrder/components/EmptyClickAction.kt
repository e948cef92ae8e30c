/*
 * Supplies a callback that does nothing when it is invoked.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

class EmptyClickAction : () -> Unit {

    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {

    }
}
