/*
 * Holds one grocery item decoded from JSON, with every field nullable and defaulting to null.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryItems

import kotlinx.serialization.Serializable
import net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.MenuItemTagDto

/**
 * Tags reuse the menu-item-details tag type, and both the list and its entries may be null.
 */
@Serializable
data class GroceryItemDto(
    val description: String? = null,
    val image: String? = null,
    val index: Int? = null,
    val itemId: String? = null,
    val itemName: String? = null,
    val originalPrice: Double? = null,
    val price: Double? = null,
    val quickAdd: Boolean? = null,
    val tags: List<MenuItemTagDto?>? = null
)
