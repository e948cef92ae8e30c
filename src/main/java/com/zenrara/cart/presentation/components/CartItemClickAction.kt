/*
 * Binds a cart item so a no-argument click passes that item's branchId to the callback.
 */
package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartItem

class CartItemClickAction(
    private val callback: (Long) -> Unit,
    private val item: UiCartItem
) {
    fun onClick() {
        callback(item.branchId)
    }
}
