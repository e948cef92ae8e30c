/*
 * A callback that does nothing; NoRippleClickableModifier passes it to ClickableKt.f.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

class EmptyClickAction : () -> Unit {

    override fun invoke() {
        // Intentionally does nothing
    }
}
