/*
 * Holds a reorder response as Gson parses it and converts it into the domain order. Each menu item
 * goes through FavMenuItemDto, and items without an itemId are dropped.
 */
package net.fendevik.catalogcart.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.catalogcart.domain.model.ReorderFavCatalogOrderResponse

data class ReorderFavCatalogOrderResponseDto(
    @SerializedName("totalPrice") val totalPrice: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("restaurantId") val restaurantId: Int? = 0,
    @SerializedName("menuItems") val menuItems: List<FavMenuItemDto>? = null
) {
    /**
     * A missing currency falls back to "SAR", a missing restaurantId or total to zero, and an
     * absent menuItems list to an empty list.
     */
    fun toDomainOrder(): ReorderFavCatalogOrderResponse {
        return ReorderFavCatalogOrderResponse(
            restaurantId = restaurantId ?: 0,
            currency = currency ?: "SAR",
            totalPrice = totalPrice ?: 0.0,
            menuItems = menuItems?.mapNotNull { it.toDomainItem() } ?: emptyList()
        )
    }
}
