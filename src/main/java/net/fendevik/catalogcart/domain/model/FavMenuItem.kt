/*
 * Describes one item of a saved favourite order, with its variant, options, quantity and prices,
 * and converts it into the cart's selection type. Each option becomes its own modifier through
 * FavMenuItemOption.toMenuItemModifier, so an item with three options yields three modifiers, each
 * holding one option.
 */
package net.fendevik.catalogcart.domain.model

import net.fendevik.menudetails.domain.model.CartMenuSelectionItems

/**
 * Prices and quantity are copied unchanged into the selection, not recomputed from option prices,
 * and imageUrl becomes its image.
 */
data class FavMenuItem(
    val itemId: String,
    val itemName: String,
    val variantId: String,
    val variantName: String,
    val options: List<FavMenuItemOption>,
    val quantity: Int,
    val itemPrice: Double,
    val originalPrice: Double,
    val imageUrl: String,
    val status: String
) {
    /**
     * The options become the item's option modifiers (it has no choices), and branchId goes into
     * restaurantId.
     */
    fun toCartMenuSelectionItems(branchId: Int) =
        CartMenuSelectionItems(
            itemId = itemId,
            itemName = itemName,
            image = imageUrl,
            variantName = variantName,
            variantId = variantId,
            itemChoicesList = ArrayList(),
            itemOptionsList = options.map { it.toMenuItemModifier() }.toMutableList(),
            quantity = quantity,
            itemPrice = itemPrice,
            originalPrice = originalPrice,
            status = status,
            restaurantId = branchId
        )
}
