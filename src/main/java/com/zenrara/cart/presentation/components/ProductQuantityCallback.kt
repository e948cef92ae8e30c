package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.CartType
import com.zenrara.cart.presentation.data.UiCartItem

/**
 * Adapts a quantity callback into a single-argument handler. Each call adds the bound cart item's
 * cartType to the new quantity.
 */
class ProductQuantityCallback(
    private val callback: (Long, CartType) -> Unit,
    private val item: UiCartItem
) {
    fun onQuantityChanged(quantity: Long) {
        callback(quantity, item.cartType)
    }
}
