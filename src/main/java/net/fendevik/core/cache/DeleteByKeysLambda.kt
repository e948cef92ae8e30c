package net.fendevik.core.cache

/**
 * Deletes the cart items and the cart restaurant entry matching both keys.
 */
internal class DeleteByKeysLambda(
    private val repository: CacheRepositoryImpl,
    private val firstKey: String,
    private val secondKey: String
) {
    suspend operator fun invoke() {
        // Items go first, then the restaurant entry. Both calls take the keys in the same order.
        repository.cartDao.deleteCartItemsByRestaurant(firstKey, secondKey)
        repository.restaurantDao.deleteByKeys(firstKey, secondKey)
    }
}
