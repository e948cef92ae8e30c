package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartProductItem

/**
 * Binds a product so that onRemove passes it to the remove callback.
 */
class ProductRemoveAction(
    private val callback: (UiCartProductItem) -> Unit,
    private val product: UiCartProductItem
) {
    fun onRemove() {
        callback(product)
    }
}
