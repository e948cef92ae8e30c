package com.zenrara.cart.presentation.components

/**
 * An invokable action whose call does nothing, used as a no-op callback.
 */
class EmptyCartItemAction {
    operator fun invoke() {}
}
