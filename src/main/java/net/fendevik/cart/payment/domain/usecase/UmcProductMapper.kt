/*
 * Converts cart items into request products, one per item in the same order, each carrying its
 * modifiers and their options with original and final prices. Option prices are derived from price
 * and quantity, while a product's own final price is taken from the item's totalPrice as given.
 */
package net.fendevik.cart.payment.domain.usecase

import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.cart.payment.data.remote.model.request.UmcProduct
import net.fendevik.cart.payment.data.remote.model.request.UmcProductModifier
import net.fendevik.cart.payment.data.remote.model.request.UmcProductModifierOption

class UmcProductMapper {
    fun toUmcProducts(cartUmcMenuItems: List<CartUmcMenuItems>): List<UmcProduct> {
        // Every item needs umc data and modifiers, or this throws. A missing price or quantity
        // counts as 0. An option's final_price is price × quantity, e.g. 2.5 × 3 = 7.5.
        return cartUmcMenuItems.map { item ->
            val modifiers = item.menuItemDetails?.umc!!.modifiers!!.map { modifier ->
                UmcProductModifier(
                    modifier_id = modifier.id.orEmpty(),
                    options = modifier.options.map { option ->
                        UmcProductModifierOption(
                            id = option.id.orEmpty(),
                            final_price = (option.price ?: 0.0) * (option.quantity ?: 0),
                            original_price = option.price ?: 0.0,
                            quantity = option.quantity ?: 0
                        )
                    }
                )
            }

            // The product price is not recomputed from its options. A missing totalPrice or
            // originalPrice becomes 0.0, and a missing itemId becomes an empty string.
            UmcProduct(
                final_price = item.totalPrice ?: 0.0,
                product_id = item.menuItemDetails?.itemId.orEmpty(),
                quantity = item.itemQuantity,
                original_price = item.originalPrice ?: 0.0,
                modifiers = modifiers
            )
        }
    }
}
