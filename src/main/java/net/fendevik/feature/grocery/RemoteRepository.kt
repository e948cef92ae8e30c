/*
 * Wraps a search remote and an I/O dispatcher. Each searchItems call builds a new
 * SearchGroceryItemsFlow over them and returns it as a Flow.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class RemoteRepository(
    val remote: GroceryItemSearchRemote,
    val ioDispatcher: CoroutineDispatcher
) {
    /** Searches the items of a store branch; see SearchGroceryItemsFlow. */
    fun searchItems(restaurantId: Int, branchId: Int, searchText: String): Flow<DomainGrocerySearchItemsResponse> =
        SearchGroceryItemsFlow(this, restaurantId, branchId, searchText).asFlow()
}
