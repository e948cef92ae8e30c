package net.fendevik.core.cache

import kotlinx.coroutines.flow.firstOrNull

/**
 * Lowers the quantity of every cart item with [itemId] by [minQuantity], keeping the
 * restaurant's cart item count in step, and deletes items that would run out.
 */
internal class CartItemsSyncLambda(
    private val repository: CacheRepositoryImpl,
    private val itemId: String,
    private val minQuantity: Int
) {
    suspend operator fun invoke() {
        val cartDao = repository.cartDao
        val restaurantDao = repository.restaurantDao
        val cartItems = cartDao.getCartItemsByItemId(itemId)
        if (cartItems.isEmpty()) return

        // Each item is handled separately; one item's outcome never stops the others.
        cartItems.forEach { item ->
            val quantity = item.quantity - minQuantity
            if (quantity > 0) {
                cartDao.updateCartItemQuantity(quantity, item.id)

                // The restaurant count changes only when the item survives. firstOrNull reads the
                // flow's current value once.
                val restaurantCart = restaurantDao
                    .observeCartRestaurant(item.restaurantId, item.branchId)
                    .firstOrNull() ?: return@forEach
                restaurantDao.updateQuantity(
                    restaurantId = restaurantCart.restaurantId,
                    count = restaurantCart.cartItemsCount - minQuantity,
                    branchId = restaurantCart.branchId
                )
            } else {
                repository.deleteCartItemById(item.id)
            }
        }
    }
}
