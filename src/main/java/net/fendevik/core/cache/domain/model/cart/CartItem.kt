/*
 * Immutable record of one cart line: the chosen item variant, its choice and option modifier
 * groups, its restaurant and branch, quantity, prices and optional special instructions.
 */
package net.fendevik.core.cache.domain.model.cart

import net.fendevik.core.cache.domain.model.cart.modifier.CartModifier
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifierOption

/**
 * Nothing here ties totalPrice to basePrice, quantity or modifier prices, so the stored total is
 * exactly what the caller passes in.
 */
class CartItem(
    val itemId: String,
    val name: String,
    val image: String,
    val variantId: String,
    val variantName: String,
    val basePrice: Double,
    val choices: List<CartModifier>,
    val options: List<CartModifier>,
    val restaurantId: String,
    val branchId: String,
    val quantity: Int,
    val totalPrice: Double,
    val specialInstructions: String?
)
