/*
 * Keeps a local cart in two stores: item rows reached through cartDao, and restaurant-and-branch
 * rows carrying a cartItemsCount reached through restaurantDao. Each suspend method runs its work
 * in withContext(ioDispatcher), and the observed item flow uses flowOn. Several methods hand the
 * work to helper objects built with this repository. The quantity methods change the item row
 * first, then add the same delta to the matching restaurant row's count. That count is kept in
 * step by hand, so any new write to item quantities must adjust cartItemsCount the same way.
 */
package net.fendevik.core.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.CartItemWithStatus
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.cache.domain.repository.CacheRepository

internal class CacheRepositoryImpl(
    val restaurantDao: CartItemsStore,
    val cartDao: RestaurantDao,
    private val ioDispatcher: CoroutineDispatcher
) : CacheRepository {
    override suspend fun clearCart() = withContext(ioDispatcher) { ClearCacheLambda(this@CacheRepositoryImpl)() }

    override suspend fun insertCart(cartItem: CartItem, restaurant: DomainCartRestaurant) {
        withContext(ioDispatcher) { CartSyncJob(cartItem, this@CacheRepositoryImpl, restaurant).run() }
    }

    override suspend fun deleteRestaurantCart(restaurantId: String) =
        withContext(ioDispatcher) { cleanupCartItem(this@CacheRepositoryImpl, restaurantId) }

    override suspend fun deleteBranchCart(
        restaurantId: String,
        branchId: String
    ) {
        withContext(ioDispatcher) { DeleteByKeysLambda(this@CacheRepositoryImpl, restaurantId, branchId)() }
    }

    override suspend fun updateItemQuantity(itemId: String, quantity: Int) {
        withContext(ioDispatcher) { CartItemsSyncLambda(this@CacheRepositoryImpl, itemId, quantity)() }
    }

    override suspend fun adjustCartByItem(itemId: String, quantity: Int) {
        withContext(ioDispatcher) {
            // One item id can match several rows, one per restaurant and branch, so each is
            // adjusted; an empty list returns without any write.
            val existingCart = cartDao.getCartItemsByItemId(itemId)

            if (existingCart.isEmpty()) return@withContext


            existingCart.forEach {
                // Example: a row with quantity 2 and a delta of 3 becomes 5, while its restaurant
                // count rises by 3, not by 5.
                cartDao.updateCartItemQuantity(it.quantity + quantity, it.id)
                // The restaurant row is read once from its observed flow with first(); when that
                // value is null, only the item row changes.
                restaurantDao.observeCartRestaurant(it.restaurantId, it.branchId)
                    .first()?.let { existingRestaurant ->
                        restaurantDao.updateQuantity(
                            restaurantId = existingRestaurant.restaurantId,
                            branchId = existingRestaurant.branchId,
                            count = existingRestaurant.cartItemsCount + quantity
                        )
                    }
            }
        }
    }

    override suspend fun adjustItemQuantity(
        itemId: Int,
        quantityDelta: Int
    ) {
        withContext(ioDispatcher) {
            // An unknown id returns without touching either store.
            val existingCartItem = cartDao.getCartItemById(itemId) ?: return@withContext

            // quantityDelta may be negative, and the sum is stored as is.
            val updatedQuantity = existingCartItem.quantity + quantityDelta
            cartDao.updateCartItemQuantity(updatedQuantity, itemId)
            restaurantDao.observeCartRestaurant(
                existingCartItem.restaurantId,
                existingCartItem.branchId
            ).first()?.let {
                restaurantDao.updateQuantity(
                    restaurantId = existingCartItem.restaurantId,
                    branchId = existingCartItem.branchId,
                    count = it.cartItemsCount + quantityDelta
                )
            }

        }
    }

    override suspend fun deleteCartItemById(itemId: Int) {
        withContext(ioDispatcher) {
            val existingItem = cartDao.getCartItemById(itemId) ?: return@withContext

            // The row is deleted before the restaurant is read, but the quantity subtracted comes
            // from the copy fetched above.
            cartDao.deleteItemById(itemId)
            restaurantDao.observeCartRestaurant(existingItem.restaurantId, existingItem.branchId)
                .first()?.let { restaurant ->
                    val count = restaurant.cartItemsCount - existingItem.quantity
                    if (count > 0) {
                        restaurantDao.updateQuantity(
                            restaurantId = existingItem.restaurantId,
                            branchId = existingItem.branchId,
                            count = count
                        )
                    } else {
                        // The restaurant has no items left in the cart, so drop it entirely
                        restaurantDao.deleteByKeys(
                            id = existingItem.restaurantId,
                            branchId = existingItem.branchId
                        )
                    }
                }
        }
    }

    /**
     * The cast is unchecked, so element types are not verified here; flowOn moves the upstream
     * store query onto ioDispatcher, while collection stays in the caller's context.
     */
    override suspend fun observeCartItems(
        restaurantId: String,
        branchId: String
    ): Flow<List<CartItemWithStatus>> =
        @Suppress("UNCHECKED_CAST")
        (UnitCacheFlow(cartDao.cartItems(restaurantId, branchId)) as Flow<List<CartItemWithStatus>>).flowOn(ioDispatcher)

    override suspend fun setItemQuantity(itemId: Int, quantity: Int) {
        withContext(ioDispatcher) { CartItemRefreshLambda(this@CacheRepositoryImpl, itemId, quantity)() }
    }
}
