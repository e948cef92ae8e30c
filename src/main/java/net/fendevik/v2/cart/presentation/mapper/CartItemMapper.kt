/*
 * Converts cart data between layers: a menu selection becomes a cache cart row, a cart restaurant
 * becomes the cache restaurant record, and a cached item with its status becomes the presentation
 * item. Each conversion copies fields across, keeps list order, and maps modifier groups and their
 * options the same way for both choices and options. Numeric ids are turned into strings on the
 * way into the cache. The functions hold no state and can be called in any order.
 */
package net.fendevik.v2.cart.presentation.mapper

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.CartItemWithStatus
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifier
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifierOption
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.cache.domain.model.cart.restaurnat.RestaurantCoordinates
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.v2.cart.presentation.model.cart.modifier.ModifierGroup
import net.fendevik.v2.cart.presentation.model.cart.modifier.ModifierOption
import net.fendevik.v2.cart.presentation.model.cart.CartItem as PresentationCartItem

/**
 * The cache stores restaurantId as a String, so the Int from the selection is converted. The
 * unnamed positional argument is always 0.0. When originalPrice is null, totalPrice falls back to
 * 0.0. Choices and options go through the same group-to-option mapping, and list order is kept.
 */
fun CartMenuSelectionItems.toCacheCartItem(
    branchId: String
): CartItem =
    CartItem(
        itemId = itemId,
        name = itemName,
        image = image,
        variantId = variantId,
        variantName = variantName,
        0.0,
        choices = itemChoicesList.map { item ->
            CartModifier(
                id = item.id,
                name = item.name,
                options = item.modifierOptions.map { modifierOption ->
                    CartModifierOption(
                        id = modifierOption.id,
                        name = modifierOption.name,
                        price = modifierOption.price,
                        quantity = modifierOption.quantity
                    )
                }
            )
        },
        options = itemOptionsList.map { item ->
            CartModifier(
                id = item.id,
                name = item.name,
                options = item.modifierOptions.map { modifierOption ->
                    CartModifierOption(
                        id = modifierOption.id,
                        name = modifierOption.name,
                        price = modifierOption.price,
                        quantity = modifierOption.quantity
                    )
                }
            )
        },
        restaurantId = restaurantId.toString(),
        branchId = branchId,
        quantity = quantity,
        totalPrice = originalPrice ?: 0.0,
        // The cache keeps the item's status in specialInstructions.
        specialInstructions = status

    )

/**
 * Ids become strings, so restaurantId 12 and branchId 3 are stored as "12" and "3". The two
 * unnamed positional arguments are always an empty string and 0. A null deliveryOffer stays null.
 */
fun CartRestaurant.toCacheRestaurant(): DomainCartRestaurant =
    DomainCartRestaurant(
        id = restaurantId.toString(),
        branchId = branchId.toString(),
        name = restaurantName,
        "",
        0,
        minimumOrderPrice = minimumOrder,
        // Held positionally: minimum order, maximum distance, offer amount.
        deliveryOffer = deliveryOffer?.let {
            // This is built only when deliveryOffer is non-null, and each value is copied
            // unchanged.
            RestaurantCoordinates(it.minimumOrder, it.maxDistance, it.amount)
        }
    )

/**
 * formatTotalPrice receives the line total, which is totalPrice times quantity. For example,
 * totalPrice 4.5 and quantity 2 pass 9.0, and a null result becomes an empty string. available is
 * true only for status "MISSING" and promoted only for "CHANGE", so any other status leaves both
 * false. subtotal takes the item's unitPrice.
 */
fun CartItemWithStatus.toPresentationCartItem(
    formatTotalPrice: (Double) -> String?
): PresentationCartItem =
    // The presentation item holds the cache row id in quantity and the ordered count in maxQuantity.
    PresentationCartItem(
        quantity = id,
        itemId = itemId,
        name = name,
        image = image,
        variantId = variantId,
        variantName = variantName,
        basePrice = basePrice,
        choices = choices.map { item ->
            ModifierGroup(
                id = item.id,
                name = item.name,
                options = item.options.map {
                    // For choice groups, each cache option becomes a presentation option with the
                    // same id, name, price and quantity, in the same order.
                    ModifierOption(
                        id = it.id,
                        name = it.name,
                        price = it.price,
                        quantity = it.quantity
                    )
                }
            )
        },
        options = options.map { item ->
            ModifierGroup(
                id = item.id,
                name = item.name,
                options = item.options.map {
                    // Option groups use the same per-option copy as the choices above, so a change
                    // to one mapping must be mirrored here.
                    ModifierOption(
                        id = it.id,
                        name = it.name,
                        price = it.price,
                        quantity = it.quantity
                    )
                }
            )
        },
        restaurantId = restaurantId,
        maxQuantity = quantity,
        subtotal = unitPrice,
        totalPrice = totalPrice,
        formattedTotalPrice = formatTotalPrice(totalPrice * quantity).orEmpty(),
        available = status == "MISSING",
        promoted = status == "CHANGE",
        status = status
    )
