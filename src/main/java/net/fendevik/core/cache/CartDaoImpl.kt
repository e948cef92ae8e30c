/*
 * Implements cart_items access directly on Room's runtime classes. Reads acquire a pooled
 * RoomSQLiteQuery, bind its arguments and pass query() to CoroutinesRoom, which turns each cursor
 * row into a CartItemEntity through toCartItem. Writes go through insertionAdapter, or reuse one
 * SharedSQLiteStatement per SQL string through update(); a throw inside either rolls the
 * transaction back. cartItems is the only method that returns an observable flow instead of a
 * single result.
 */
package net.fendevik.core.cache

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import net.fendevik.core.cache.data.local.database.FendevikDatabase_Impl

/**
 * The cart_items DAO that FendevikDatabase_Impl.cartDao() creates: each write runs in a
 * transaction, each read maps the rows the same way.
 */
public class CartDaoImpl(database: FendevikDatabase_Impl) : RestaurantDao {
    @JvmField public val database: FendevikDatabase_Impl = database
    public val insertionAdapter: CartItemInsertionAdapter = CartItemInsertionAdapter(this, database)
    @JvmField public val deleteAllStatement: SharedSQLiteStatement = statement("DELETE FROM cart_items")
    /**
     * Placeholders take quantity first, then id, which is the order updateCartItemQuantity binds
     * them in.
     */
    private val updateQuantityStatement = statement("UPDATE cart_items SET quantity = ? WHERE id = ?")
    private val deleteByIdStatement = statement("DELETE FROM cart_items WHERE id = ?")
    private val deleteByRestaurantStatement = statement("DELETE FROM cart_items WHERE restaurantId = ? AND branchId = ?")

    /**
     * A SharedSQLiteStatement compiles its SQL once and hands out the same statement while it is
     * free, so every write here releases what it acquires.
     */
    private fun statement(sql: String) = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = sql
    }

    override suspend fun insertCartItem(item: CartItemEntity) {
        // The true flag makes CoroutinesRoom run the callable in its transaction context. The
        // inner transaction commits only if insert returns without throwing.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(item)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun getCartItemsByItemId(itemId: String): List<CartItemEntity> {
        // One bind argument. release = true returns the query to Room's pool once this single read
        // ends.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM cart_items WHERE itemId = ?", 1)
        statement.bindString(1, itemId)
        return CoroutinesRoom.execute(database, false, query(statement, release = true))
    }

    override suspend fun getCartItemById(id: Int): CartItemEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM cart_items WHERE id = ?", 1)
        statement.bindLong(1, id.toLong())
        // Returns null when no row has this id; if several rows match, only the first cursor row
        // is kept.
        return CoroutinesRoom.execute(database, false, query(statement, release = true)).firstOrNull()
    }

    /**
     * Not suspend: the flow queries nothing until it is collected. After that it re-runs the query
     * on every change to cart_items and emits the fresh list.
     */
    override fun cartItems(restaurantId: String, branchId: String): Flow<List<CartItemEntity>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM cart_items WHERE restaurantId = ? AND branchId = ?", 2)
        statement.bindString(1, restaurantId)
        statement.bindString(2, branchId)
        // The statement is re-run on every change of cart_items, so it is never released here.
        return CoroutinesRoom.createFlow(database, false, arrayOf("cart_items"), query(statement, release = false))
    }

    override suspend fun updateCartItemQuantity(quantity: Int, id: Int) =
        update(updateQuantityStatement) {
            bindLong(1, quantity.toLong())
            bindLong(2, id.toLong())
        }

    override suspend fun deleteItemById(id: Int) = update(deleteByIdStatement) { bindLong(1, id.toLong()) }

    /**
     * Removes every item of one restaurant branch, binding restaurantId and then branchId.
     */
    override suspend fun deleteCartItemsByRestaurant(restaurantId: String, branchId: String) =
        update(deleteByRestaurantStatement) {
            bindString(1, restaurantId)
            bindString(2, branchId)
        }

    override suspend fun clearRestaurants() {
        CoroutinesRoom.execute(database, true, ClearRestaurantsCallable(this))
    }

    /**
     * The outer finally returns the statement to the shared slot even when the update or the
     * transaction throws. The changed-row count from executeUpdateDelete is dropped.
     */
    private suspend fun update(shared: SharedSQLiteStatement, bind: androidx.sqlite.db.SupportSQLiteStatement.() -> Unit) {
        CoroutinesRoom.execute(database, true, Callable {
            val stmt = shared.acquire()
            stmt.bind()
            try {
                database.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                shared.release(stmt)
            }
        })
    }

    /**
     * Reads all rows eagerly into a list sized from cursor.count, then closes the cursor. release
     * is false only for cartItems, whose query must stay alive to be re-run.
     */
    private fun query(statement: RoomSQLiteQuery, release: Boolean) = Callable {
        val cursor = query(database, statement, false, null)
        try {
            val items = ArrayList<CartItemEntity>(cursor.count)
            while (cursor.moveToNext()) items.add(cursor.toCartItem())
            items as List<CartItemEntity>
        } finally {
            cursor.close()
            if (release) statement.release()
        }
    }

    // choices and options are stored as JSON text, as CartItemInsertionAdapter writes them.
    private fun Cursor.toCartItem() = CartItemEntity(
        id = getInt(getColumnIndexOrThrow(this, "id")),
        itemId = getString(getColumnIndexOrThrow(this, "itemId")),
        restaurantId = getString(getColumnIndexOrThrow(this, "restaurantId")),
        branchId = getString(getColumnIndexOrThrow(this, "branchId")),
        name = getString(getColumnIndexOrThrow(this, "name")),
        image = getString(getColumnIndexOrThrow(this, "image")),
        variantName = getString(getColumnIndexOrThrow(this, "variantName")),
        variantPrice = getDouble(getColumnIndexOrThrow(this, "variantPrice")),
        variantId = getString(getColumnIndexOrThrow(this, "variantId")),
        choices = JsonListParser.decodeList(getString(getColumnIndexOrThrow(this, "choices"))),
        options = JsonListParser.decodeList(getString(getColumnIndexOrThrow(this, "options"))),
        quantity = getInt(getColumnIndexOrThrow(this, "quantity")),
        itemPrice = getDouble(getColumnIndexOrThrow(this, "itemPrice")),
        status = getColumnIndexOrThrow(this, "status").let { if (isNull(it)) null else getString(it) },
    )
}
