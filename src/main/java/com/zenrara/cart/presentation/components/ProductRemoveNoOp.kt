package com.zenrara.cart.presentation.components

/**
 * An invokable remove action that does nothing when called.
 */
class ProductRemoveNoOp {
    operator fun invoke() {}
}
