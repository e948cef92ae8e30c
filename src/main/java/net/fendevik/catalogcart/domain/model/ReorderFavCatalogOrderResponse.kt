package net.fendevik.catalogcart.domain.model

import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

data class ReorderFavCatalogOrderResponse(
    val totalPrice: Double,
    val currency: String,
    val restaurantId: Int,
    val menuItems: List<FavMenuItem>
) {
    /**
     * restaurantId is passed as branchId to every item, so it ends up in each item's restaurantId.
     */
    fun toCartMenuItemsCatalog() = CartMenuItemsCatalog(
        totalPrice = totalPrice,
        currency = currency,
        restaurantId = restaurantId,
        selectedCartMenuList = menuItems.map { it.toCartMenuSelectionItems(restaurantId) }.toMutableList()
    )
}
