package net.fendevik.core.cache

import kotlinx.coroutines.flow.Flow

/**
 * The cart_items table: cartDao() returns CartDaoImpl through it, and q() lists it with no
 * converters.
 */
interface RestaurantDao {
    suspend fun insertCartItem(item: CartItemEntity)
    suspend fun getCartItemsByItemId(itemId: String): List<CartItemEntity>
    suspend fun getCartItemById(id: Int): CartItemEntity?
    fun cartItems(restaurantId: String, branchId: String): Flow<List<CartItemEntity>>
    suspend fun updateCartItemQuantity(quantity: Int, id: Int)
    suspend fun deleteItemById(id: Int)
    suspend fun deleteCartItemsByRestaurant(restaurantId: String, branchId: String)
    suspend fun clearRestaurants()
}
