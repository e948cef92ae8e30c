/*
 * Wraps one grocery item search in a cold flow, so each collection calls the remote repository
 * again and emits a single response.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchGroceryItemsFlow(
    private val repository: RemoteRepository,
    private val restaurantId: Int,
    private val branchId: Int,
    private val query: String,
) {
    fun asFlow(): Flow<DomainGrocerySearchItemsResponse> = flow {
        val response = repository.remote.searchItems(
            restaurantId,
            branchId,
            query,
        )
        // Null content gives an empty list, and null entries or entries whose toGroceryItem
        // returns null are dropped.
        val items = response.content.orEmpty().mapNotNull { item ->
            item?.toGroceryItem()
        }
        val message = response.message ?: ""
        // A missing message becomes an empty string and a missing status code becomes 0.
        val statusCode = response.statusCode ?: 0
        emit(
            DomainGrocerySearchItemsResponse(
                content = items,
                message = message,
                statusCode = statusCode,
            ),
        )
    }
}
