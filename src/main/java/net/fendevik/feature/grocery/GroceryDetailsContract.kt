/*
 * Declares one suspend call that takes all three ids as Strings; GroceryItemDetailsSource turns
 * null ids into empty strings before calling it.
 */
package net.fendevik.feature.grocery

import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.GetMenuItemDetailsResponseDto

/**
 * The details of one grocery item.
 */
interface GroceryDetailsContract {
    suspend fun fetchMenuItemDetails(restaurantId: String, branchId: String, productId: String): GetMenuItemDetailsResponseDto
}
