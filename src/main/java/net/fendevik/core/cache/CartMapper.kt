/*
 * Converts a stored cart row into the domain cart item. The choice and option groups are copied
 * into domain modifier types. A total is then computed from the effective base price plus each
 * selected option's price times its quantity.
 */
package net.fendevik.core.cache

import net.fendevik.core.cache.domain.model.cart.CartItemWithStatus
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifier
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifierOption

fun net.fendevik.core.cache.CartItemEntity.toCart(): CartItemWithStatus {
    // The variant price counts only when it is non-zero and differs from the item price. For
    // example, item 20 with variant 25 gives 25, while a variant of 0.0 or 20 gives null, so the
    // item price is used.
    val priceVariant = if (variantPrice != 0.0 && variantPrice != itemPrice) {
        variantPrice
    } else {
        null
    }
    // This shadows the entity's choices property, so every later use of choices here sees the
    // mapped domain list; options below does the same.
    val choices = choices.map {
        CartModifier(
            id = it.id,
            name = it.name,
            options = it.options.map { option ->
                CartModifierOption(
                    id = option.id,
                    name = option.name,
                    price = option.price,
                    quantity = option.quantity
                )
            }
        )
    }
    val options = options.map {
        CartModifier(
            id = it.id,
            name = it.name,
            options = it.options.map { option ->
                CartModifierOption(
                    id = option.id,
                    name = option.name,
                    price = option.price,
                    quantity = option.quantity
                )
            }
        )
    }

    // Example: item 20, variant 25 and one choice option priced 3 with quantity 2 give totalPrice
    // 31; quantity is passed through separately, and a null status becomes an empty string.
    return CartItemWithStatus(
        id = id,
        itemId = itemId,
        name = name,
        image = image,
        variantId = variantId,
        variantName = variantName,
        basePrice = variantPrice,
        choices = choices,
        options = options,
        restaurantId = restaurantId,
        branchId = branchId,
        quantity = quantity,
        unitPrice = itemPrice,
        // Base price (variant price when it differs from the item price) plus all selected modifier options
        totalPrice = (priceVariant ?: itemPrice) +
            choices.sumOf { choice ->
                choice.options.sumOf { option -> option.price * option.quantity }
            } +
            options.sumOf { option ->
                option.options.sumOf { option -> option.price * option.quantity }
            },
        status = status ?: ""
    )
}
