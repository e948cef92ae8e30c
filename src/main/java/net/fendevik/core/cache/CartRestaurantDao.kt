package net.fendevik.core.cache

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow
import net.fendevik.core.cache.data.local.database.FendevikDatabase_Impl

/**
 * Cart Restaurant Data Access Object implementation.
 *
 * Handles operations on the cart_restaurants table.
 */
public class CartRestaurantDao_Impl(database: FendevikDatabase_Impl) : CartRestaurantDao {
  public val restaurantConverter: RestaurantConverter = RestaurantConverter()
  public val cartItemConverter: CartItemConverter = CartItemConverter()
  public val database: FendevikDatabase_Impl = database
  public val insertionAdapter: CartRestaurantInsertionAdapter = CartRestaurantInsertionAdapter(this, database)
  public val deleteStatement: DeleteCartRestaurantStatement = DeleteCartRestaurantStatement(database)
  public val updateStatement: UpdateCartRestaurantStatement = UpdateCartRestaurantStatement(database)
  public val clearStatement: ClearCartRestaurantsStatement = ClearCartRestaurantsStatement(database)

  /**
   * The second argument runs the count update inside a transaction.
   */
  override suspend fun updateCartItemsCount(id: String, branchId: String, count: Int) =
      CoroutinesRoom.execute(database, true, UpdateCartItemsCountCallable(this, count, id, branchId))

  /**
   * Observes a single restaurant in the cart.
   */
  override fun observeCartRestaurant(id: String, branchId: String): Flow<CartRestaurantEntity?> {
    // Placeholders bind by 1-based index in this order: id, then branchId.
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM cart_restaurants WHERE id = ? AND branchId= ?", 2)
    statement.bindString(1, id)
    statement.bindString(2, branchId)
    // Emits again whenever cart_restaurants changes, and emits null while no row matches both
    // keys.
    return CoroutinesRoom.createFlow(database, false, arrayOf("cart_restaurants"), CartRestaurantQuery(this, statement))
  }
}
