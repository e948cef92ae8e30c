package net.fendevik.core.cache

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

/** Deletes the cart_restaurants row of one restaurant branch: binds id, then branchId. */
public class DeleteCartRestaurantStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM cart_restaurants WHERE id = ? AND branchId = ?"
}

/** Sets a restaurant branch's cartItemsCount: binds the count, then id and branchId. */
public class UpdateCartRestaurantStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "UPDATE cart_restaurants SET cartItemsCount = ? WHERE id = ? AND branchId = ?"
}

/** Deletes every cart_restaurants row. */
public class ClearCartRestaurantsStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM cart_restaurants"
}

/** Runs the shared count update inside a transaction. */
public class UpdateCartItemsCountCallable(
    private val dao: CartRestaurantDao_Impl,
    private val count: Int,
    private val id: String,
    private val branchId: String,
) : Callable<Unit> {
    override fun call() {
        val stmt = dao.updateStatement.acquire()
        stmt.bindLong(1, count.toLong())
        stmt.bindString(2, id)
        stmt.bindString(3, branchId)
        try {
            dao.database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
        } finally {
            dao.updateStatement.release(stmt)
        }
    }
}
