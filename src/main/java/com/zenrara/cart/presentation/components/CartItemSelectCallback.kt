package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartItem

/**
 * Wraps a cart-item selection lambda so it can be passed as a bound method reference.
 */
class CartItemSelectCallback(
    private val callback: (UiCartItem) -> Unit
) {
    fun onCartItemSelected(uiCartItem: UiCartItem) {
        callback(uiCartItem)
    }
}
