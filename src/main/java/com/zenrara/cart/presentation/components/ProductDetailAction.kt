package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.UiCartProductItem

/**
 * Binds a product so that onDetail passes it to the detail callback.
 */
class ProductDetailAction(
    private val callback: (UiCartProductItem) -> Unit,
    private val product: UiCartProductItem
) {
    fun onDetail() {
        callback(product)
    }
}
