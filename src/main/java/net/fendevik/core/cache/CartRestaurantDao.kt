/*
 * Stores, deletes, updates and watches cart restaurant rows through Room, keyed by restaurant id
 * and branch id. Each suspending write passes a Callable to CoroutinesRoom.execute with
 * inTransaction set to true. The insert builds its own Callable, while the other writes pass named
 * callables that get this DAO and their arguments. A read binds its query once and wraps it in a
 * CartRestaurantQuery, which Room runs again whenever cart_restaurants changes.
 */
package net.fendevik.core.cache

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import net.fendevik.core.cache.data.local.database.FendevikDatabase_Impl

/**
 * Cart Restaurant Data Access Object implementation.
 *
 * Handles operations on the cart_restaurants table.
 */
public class CartRestaurantDao_Impl(database: FendevikDatabase_Impl) : CartItemsStore {
  @JvmField public val database: FendevikDatabase_Impl = database
  public val insertionAdapter: CartRestaurantInsertAdapter = CartRestaurantInsertAdapter(this, database)
  @JvmField public val deleteStatement: DeleteCartRestaurantStatement = DeleteCartRestaurantStatement(database)
  @JvmField public val updateStatement: UpdateCartRestaurantStatement = UpdateCartRestaurantStatement(database)
  @JvmField public val clearStatement: ClearCartRestaurantsStatement = ClearCartRestaurantsStatement(database)

  override suspend fun insertCartRestaurant(restaurant: CartRestaurantEntity) {
    CoroutinesRoom.execute(database, true, Callable {
      // The insert is kept only if setTransactionSuccessful runs; if insert throws, endTransaction
      // in finally rolls it back.
      database.beginTransaction()
      try {
        insertionAdapter.insert(restaurant)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    })
  }

  override suspend fun deleteByKeys(id: String, branchId: String) {
    CoroutinesRoom.execute(database, true, DeleteCartItemsByKeysCallable(this, id, branchId))
  }

  override suspend fun clearCartRestaurants() {
    CoroutinesRoom.execute(database, true, ClearCartItemsCallable(this))
  }

  override suspend fun updateQuantity(restaurantId: String, branchId: String, count: Int) =
      CoroutinesRoom.execute(database, true, UpdateCartItemsCountCallable(this, count, restaurantId, branchId))

  /**
   * Observes a single restaurant in the cart.
   */
  override fun observeCartRestaurant(id: String, branchId: String): Flow<CartRestaurantEntity?> {
    // The 2 is the number of placeholders and must match the two bindString calls below.
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM cart_restaurants WHERE id = ? AND branchId= ?", 2)
    statement.bindString(1, id)
    statement.bindString(2, branchId)
    // The flow opens no transaction and watches only cart_restaurants, so changes to other tables
    // don't re-emit.
    return CoroutinesRoom.createFlow(database, false, arrayOf("cart_restaurants"), CartRestaurantQuery(this, statement))
  }
}
