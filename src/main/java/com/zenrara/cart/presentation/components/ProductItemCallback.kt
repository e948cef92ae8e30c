package com.zenrara.cart.presentation.components

import com.zenrara.cart.presentation.data.CartType
import com.zenrara.cart.presentation.data.UiCartItem
import com.zenrara.cart.presentation.data.UiCartProductItem

/**
 * Adapts a product-click callback that needs a CartType into a single-argument handler. It fills
 * in the cartType of the cart item bound at construction, so each row's handler reports its own
 * cart type.
 */
class ProductItemCallback(
    private val callback: (UiCartProductItem, CartType) -> Unit,
    private val item: UiCartItem
) {
    fun onItemClicked(uiCartProductItem: UiCartProductItem) {
        callback(uiCartProductItem, item.cartType)
    }
}
