/*
 * Coroutine body that clears the request's item entry from the owner's cart repository; a holder
 * that is not an ItemIdRequest makes the cast throw.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineScope

class CacheEntryCoroutine(private val owner: GroceryStoreViewModel, val holder: ItemRequest) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.cartRepository.clearEntry((holder as ItemIdRequest).itemId, 1)
    }
}
