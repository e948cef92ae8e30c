package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartItem

/**
 * Binds a cart item so that a no-argument select call passes that item to the callback.
 */
class CartItemSelectAction(
    private val callback: (UiCartItem) -> Unit,
    private val item: UiCartItem
) {
    fun onSelect() {
        callback(item)
    }
}
