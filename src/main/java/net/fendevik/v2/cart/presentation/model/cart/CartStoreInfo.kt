/*
 * Pairs a store's image and name, both plain strings.
 */
package net.fendevik.v2.cart.presentation.model.cart

class CartStoreInfo(
    val image: String,
    val name: String
)
