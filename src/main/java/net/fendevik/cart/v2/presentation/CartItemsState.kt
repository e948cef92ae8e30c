/*
 * Holds the cart screen's merged items, an optional error message and a loading flag, where the
 * error and the flag are mutable vars.
 */
package net.fendevik.cart.v2.presentation

import net.fendevik.addtocart.domain.entities.MergedCartMenuItems

data class CartItemsState(
    val cartItems: MergedCartMenuItems? = null,
    var error: String? = null,
    var isLoading: Boolean = false,
)
