package com.zenrara.orders.presentation.customer.gift

/**
 * Click handler for callers that need a () -> Unit but must ignore clicks.
 */
class NoOpClickAction : () -> Unit {
    override fun invoke() { } // Does absolutely nothing
}
