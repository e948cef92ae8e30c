/*
 * Forwards a cart id to the view model as a CartLoaded event.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.presentation.data.CartAction

fun loadCart(viewModel: CartViewModel, cartId: Long) {
    viewModel.onEvent(CartAction.CartLoaded(cartId))
}
