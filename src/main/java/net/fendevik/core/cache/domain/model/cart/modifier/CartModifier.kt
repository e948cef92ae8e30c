/*
 * Named modifier group on a cart item; its options list is a var and can be replaced after
 * construction.
 */
package net.fendevik.core.cache.domain.model.cart.modifier

class CartModifier(
    val id: String,
    val name: String,
    var options: List<CartModifierOption>,
)
