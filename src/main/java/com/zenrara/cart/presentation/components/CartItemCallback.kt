/*
 * Wraps a cart-item lambda so it can be passed around as a bound method reference.
 */
package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartItem

class CartItemCallback(
    private val callback: (UiCartItem) -> Unit
) {
    fun onCartItemClicked(uiCartItem: UiCartItem) {
        callback(uiCartItem)
    }
}
