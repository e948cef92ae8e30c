package net.fendevik.core.cache.domain.repository

import kotlinx.coroutines.flow.Flow
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.CartItemWithStatus
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant

/**
 * The local cart: restaurants and their items. Item ids are Int (a cart row) in some methods and
 * String (a menu item, possibly several rows) in others.
 */
interface CacheRepository {
    /**
     * Clears the whole cart, unlike deleteCartItemById, which removes a single item.
     */
    suspend fun clearCart()

    /**
     * save current item
     */
    suspend fun insertCart(cartItem: CartItem, restaurant: DomainCartRestaurant)

    suspend fun deleteRestaurantCart(restaurantId: String)

    suspend fun deleteBranchCart(restaurantId: String, branchId: String)

    /**
     * update item quantity
     */
    suspend fun updateItemQuantity(itemId: String, quantity: Int)

    suspend fun adjustCartByItem(itemId: String, quantity: Int)

    suspend fun adjustItemQuantity(itemId: Int, quantityDelta: Int)

    /**
     * Remove cart item
     */
    suspend fun deleteCartItemById(itemId: Int)

    suspend fun observeCartItems(restaurantId: String, branchId: String): Flow<List<CartItemWithStatus>>

    suspend fun setItemQuantity(itemId: Int, quantity: Int)
}
