/*
 * A priced option whose quantity, a var, can change after construction.
 */
package net.fendevik.v2.cart.presentation.model.cart.modifier

class ModifierOption(
    val id: String,
    val name: String,
    val price: Double,
    var quantity: Int
)
