package com.zenrara.cart.domain.model

/** Names one item of one cart: the cart's id and the cart item's id. */
data class CartKey(val cartId: Long, val itemId: Long)
