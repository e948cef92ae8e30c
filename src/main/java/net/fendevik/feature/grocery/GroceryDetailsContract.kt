package net.fendevik.feature.grocery

import net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.GetMenuItemDetailsResponseDto2

/**
 * The details of one grocery item.
 */
interface GroceryDetailsContract {
    suspend fun fetchMenuItemDetails(restaurantId: String, branchId: String, productId: String): GetMenuItemDetailsResponseDto2
}
