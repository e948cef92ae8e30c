package net.fendevik.feature.grocery

import net.fendevik.feature.grocery.data.remote.dto.getGroceryCategories.GetGroceryCategoriesResponseDto

/** The grocery store's category list, read from the backend. */
interface GroceryCache {
    suspend fun getGroceryCategories(restaurantId: Int, branchId: Int): GetGroceryCategoriesResponseDto
}
