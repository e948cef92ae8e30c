/*
 * Holds a GroceryScreenState source and a dispatcher, and builds a cold Flow of category items
 * whose upstream work is moved onto that dispatcher by flowOn.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CouponRepository(
    val remote: GroceryScreenState,
    val ioDispatcher: CoroutineDispatcher,
) {
    /** The items of one category, fetched on the IO dispatcher. */
    fun loadCategoryItems(restaurantId: Int, branchId: Int, categoryId: String): Flow<DomainGroceryItemsResponse> =
        flow { getGroceryItemsFlow(this@CouponRepository, restaurantId, branchId, categoryId) }.flowOn(ioDispatcher)
}
