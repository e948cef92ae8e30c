/*
 * Cart line with the same item, variant, modifier and location fields as CartItem, plus an Int id,
 * a unit price and a status string, and without special instructions.
 */
package net.fendevik.core.cache.domain.model.cart

import net.fendevik.core.cache.domain.model.cart.modifier.CartModifier
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifierOption

/**
 * status accepts any String, and unitPrice and totalPrice are stored separately with no check
 * between them.
 */
class CartItemWithStatus(
    val id: Int,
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
    val unitPrice: Double,
    val totalPrice: Double,
    val status:String
)
