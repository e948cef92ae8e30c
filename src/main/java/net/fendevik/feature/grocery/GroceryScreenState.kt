package net.fendevik.feature.grocery

import net.fendevik.feature.grocery.data.remote.dto.getGroceryItems.GetGroceryItemsResponseDto

/**
 * The items of one category of a store's branch.
 */
interface GroceryScreenState {
    suspend fun fetchGroceryItems(restaurantId: Int, branchId: Int, categoryId: String): GetGroceryItemsResponseDto
}
