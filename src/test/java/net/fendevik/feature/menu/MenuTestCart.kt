/*
 * Backs the real CacheRepositoryImpl with two in-memory tables held in MutableStateFlows, so tests
 * drive the real cart logic and can read the rows it wrote straight from items and restaurants.
 * Each table object implements its DAO interface by rewriting the whole list through update. Its
 * observing methods map the same flow, so every write reaches observers.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import net.fendevik.core.cache.CartItemEntity
import net.fendevik.core.cache.CartItemsStore
import net.fendevik.core.cache.CacheRepositoryImpl
import net.fendevik.core.cache.CartRestaurantEntity
import net.fendevik.core.cache.RestaurantDao
import net.fendevik.core.cache.domain.repository.CacheRepository

/**
 * The cart storage (CacheRepositoryImpl) over in-memory tables in place of the Room DAOs, so the menu
 * tests need no SQLite.
 */
class MenuTestCart {
    /**
     * These are the rows written through itemTable; tests read them through .value or wait on
     * them.
     */
    val items = MutableStateFlow<List<CartItemEntity>>(emptyList())
    /**
     * Restaurant rows are keyed by the pair of restaurantId and branchId.
     */
    val restaurants = MutableStateFlow<List<CartRestaurantEntity>>(emptyList())

    private val restaurantTable = object : CartItemsStore {
        override fun observeCartRestaurant(id: String, branchId: String): Flow<CartRestaurantEntity?> =
            restaurants.map { all -> all.firstOrNull { it.restaurantId == id && it.branchId == branchId } }
        override suspend fun insertCartRestaurant(restaurant: CartRestaurantEntity) =
            restaurants.update { all -> all.filterNot { it.restaurantId == restaurant.restaurantId && it.branchId == restaurant.branchId } + restaurant }
        override suspend fun updateQuantity(restaurantId: String, branchId: String, count: Int) = restaurants.update { all ->
            all.map { if (it.restaurantId == restaurantId && it.branchId == branchId) it.copy(cartItemsCount = count) else it }
        }
        override suspend fun deleteByKeys(id: String, branchId: String) =
            restaurants.update { all -> all.filterNot { it.restaurantId == id && it.branchId == branchId } }
        override suspend fun clearCartRestaurants() = restaurants.update { emptyList() }
    }

    private val itemTable = object : RestaurantDao {
        override suspend fun insertCartItem(item: CartItemEntity) = items.update { all ->
            val id = if (item.id == 0) (all.maxOfOrNull { it.id } ?: 0) + 1 else item.id
            all.filterNot { it.id == id } + item.copy(id = id)
        }
        // These suspend reads return a snapshot of the current list, not a flow.
        override suspend fun getCartItemsByItemId(itemId: String) = items.value.filter { it.itemId == itemId }
        override suspend fun getCartItemById(id: Int) = items.value.firstOrNull { it.id == id }
        override fun cartItems(restaurantId: String, branchId: String) =
            items.map { all -> all.filter { it.restaurantId == restaurantId && it.branchId == branchId } }
        override suspend fun updateCartItemQuantity(quantity: Int, id: Int) =
            items.update { all -> all.map { if (it.id == id) it.copy(quantity = quantity) else it } }
        override suspend fun deleteItemById(id: Int) = items.update { all -> all.filterNot { it.id == id } }
        override suspend fun deleteCartItemsByRestaurant(restaurantId: String, branchId: String) =
            items.update { all -> all.filterNot { it.restaurantId == restaurantId && it.branchId == branchId } }
        override suspend fun clearRestaurants() = items.update { emptyList() }
    }

    /**
     * The store object goes in first and the item object second.
     */
    val repository: CacheRepository = CacheRepositoryImpl(restaurantTable, itemTable, Dispatchers.IO)
}
