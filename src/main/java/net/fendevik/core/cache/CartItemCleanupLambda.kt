/*
 * Deletes every cart row for an item and, for each row, lowers the cart item count of the owning
 * restaurant branch by that row's quantity. Once the count would reach zero or less, it removes
 * the restaurant entry instead.
 */
package net.fendevik.core.cache

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun cleanupCartItem(state: CacheRepositoryImpl, itemId: String) {
    val itemEntities = state.cartDao.getCartItemsByItemId(itemId)
    if (itemEntities.isEmpty()) return

    itemEntities.forEach { cartItem ->
        state.cartDao.deleteItemById(cartItem.id)
        val cartRestaurant = state.restaurantDao.observeCartRestaurant(
            cartItem.restaurantId,
            cartItem.branchId,
        ).firstOrNull()

        cartRestaurant?.let { restaurant ->
            val updatedCount = restaurant.cartItemsCount - cartItem.quantity
            // Example: a count of 5 minus a quantity of 2 stores 3, while a count of 2 minus a
            // quantity of 2 gives 0, so the restaurant entry is deleted.
            if (updatedCount > 0) {
                state.restaurantDao.updateQuantity(
                    cartItem.restaurantId,
                    cartItem.branchId,
                    updatedCount,
                )
            } else {
                state.restaurantDao.deleteByKeys(
                    cartItem.restaurantId,
                    cartItem.branchId,
                )
            }
        }
    }
}
