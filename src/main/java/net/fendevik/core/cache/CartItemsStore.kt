package net.fendevik.core.cache

import kotlinx.coroutines.flow.Flow

/**
 * The cart_restaurants table: one row per restaurant branch with a cart, and its item count.
 */
interface CartItemsStore {
    fun observeCartRestaurant(id: String, branchId: String): Flow<CartRestaurantEntity?>
    suspend fun insertCartRestaurant(restaurant: CartRestaurantEntity)
    suspend fun updateQuantity(restaurantId: String, branchId: String, count: Int)
    suspend fun deleteByKeys(id: String, branchId: String)
    suspend fun clearCartRestaurants()
}
