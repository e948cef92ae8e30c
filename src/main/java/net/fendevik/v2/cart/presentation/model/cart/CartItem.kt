/*
 * One cart line for display: item and variant identity, modifier groups, quantity with its cap,
 * prices as numbers plus a preformatted total, and availability and status flags.
 */
package net.fendevik.v2.cart.presentation.model.cart

import net.fendevik.v2.cart.presentation.model.cart.modifier.ModifierGroup

class CartItem(
    val quantity: Int,
    val itemId: String,
    val name: String,
    val image: String,
    val variantId: String,
    val variantName: String,
    private val basePrice: Double,
    val choices: List<ModifierGroup>,
    val options: List<ModifierGroup>,
    val restaurantId: String,
    val maxQuantity: Int,
    val subtotal: Double,
    val totalPrice: Double,
    val formattedTotalPrice: String,
    val available: Boolean,
    val promoted: Boolean,
    val status: String
)
