/*
 * One modifier option with a fixed price and a quantity that is a var and can change after
 * construction.
 */
package net.fendevik.core.cache.domain.model.cart.modifier

class CartModifierOption(
    val id: String,
    val name: String,
    val price: Double,
    var quantity: Int,
)
