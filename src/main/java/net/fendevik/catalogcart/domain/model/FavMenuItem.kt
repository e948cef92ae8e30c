package net.fendevik.catalogcart.domain.model

import net.fendevik.menudetails.domain.model.CartMenuSelectionItems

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
     * Fields map across names: itemPrice becomes totalPrice, originalPrice becomes itemPrice,
     * status goes into preparationTime, and branchId into sku.
     */
    fun toCartMenuSelectionItems(branchId: Int) =
        CartMenuSelectionItems(
            itemId = itemId,
            itemName = itemName,
            imageURL = imageUrl,
            variantName = variantName,
            variantId = variantId,
            itemNameAlt = ArrayList(),
            modifiers = options.map { it.toMenuItemModifier() }.toMutableList(),
            quantity = quantity,
            totalPrice = itemPrice,
            itemPrice = originalPrice,
            preparationTime = status,
            sku = branchId
        )
}
