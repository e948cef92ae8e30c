package net.fendevik.core.cache

/**
 * Clears the cached cart restaurants and then the cart items.
 */
internal class ClearCacheLambda(
    private val repository: CacheRepositoryImpl,
) {
    suspend operator fun invoke() {
        // Restaurants go first; if this call throws, the cart items are kept.
        repository.restaurantDao.clearCartRestaurants()
        repository.cartDao.clearRestaurants()
    }
}
