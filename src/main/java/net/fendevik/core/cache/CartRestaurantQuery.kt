/*
 * Turns the result of the cart_restaurants lookup into one CartRestaurantEntity, or null when no
 * row matches, for the flow built in CartRestaurantDao_Impl. Each call opens a cursor on the DAO's
 * database with the shared bound statement. It then looks up column indexes by name, reads only
 * the first row and closes the cursor. The statement is released only when this object is
 * finalized, so it stays usable each time Room runs the query again.
 */
package net.fendevik.core.cache

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import kotlinx.serialization.json.Json
import java.util.concurrent.Callable

public class CartRestaurantQuery(
    public val dao: CartRestaurantDao_Impl,
    public val statement: RoomSQLiteQuery,
) : Callable<CartRestaurantEntity?> {

    override fun call(): CartRestaurantEntity? {
        val `_cursor` = query(dao.database, statement, false, null)
        try {
            // getColumnIndexOrThrow throws if the result has no column with that name, so renaming
            // a table column without changing these strings breaks every read.
            val `_cursorIndexOfId` = getColumnIndexOrThrow(`_cursor`, "id")
            val `_cursorIndexOfBranchId` = getColumnIndexOrThrow(`_cursor`, "branchId")
            val `_cursorIndexOfName` = getColumnIndexOrThrow(`_cursor`, "name")
            val `_cursorIndexOfImage` = getColumnIndexOrThrow(`_cursor`, "image")
            val `_cursorIndexOfCartItemsCount` = getColumnIndexOrThrow(`_cursor`, "cartItemsCount")
            val `_cursorIndexOfMinimumOrderPrice` = getColumnIndexOrThrow(`_cursor`,
                    "minimumOrderPrice")
            val `_cursorIndexOfDeliveryOffer` = getColumnIndexOrThrow(`_cursor`, "deliveryOffer")
            val _result: CartRestaurantEntity?
            if (`_cursor`.moveToFirst()) {
                val _tmpId: String
                _tmpId = `_cursor`.getString(`_cursorIndexOfId`)
                val _tmpBranchId: String
                _tmpBranchId = `_cursor`.getString(`_cursorIndexOfBranchId`)
                val _tmpName: String
                _tmpName = `_cursor`.getString(`_cursorIndexOfName`)
                val _tmpImage: String
                _tmpImage = `_cursor`.getString(`_cursorIndexOfImage`)
                val _tmpCartItemsCount: Int
                _tmpCartItemsCount = `_cursor`.getInt(`_cursorIndexOfCartItemsCount`)
                val _tmpMinimumOrderPrice: Double?
                if (`_cursor`.isNull(`_cursorIndexOfMinimumOrderPrice`)) {
                    _tmpMinimumOrderPrice = null
                } else {
                    _tmpMinimumOrderPrice = `_cursor`.getDouble(`_cursorIndexOfMinimumOrderPrice`)
                }
                val _tmpDeliveryOffer: String?
                if (`_cursor`.isNull(`_cursorIndexOfDeliveryOffer`)) {
                    _tmpDeliveryOffer = null
                } else {
                    _tmpDeliveryOffer = `_cursor`.getString(`_cursorIndexOfDeliveryOffer`)
                }
                val _tmpDeliveryOffer_1: PriceBreakdown?
                _tmpDeliveryOffer_1 = if (_tmpDeliveryOffer != null) {
                    // The delivery offer column stores the price breakdown as JSON.
                    Json.decodeFromString(PriceBreakdown.serializer(), _tmpDeliveryOffer)
                } else {
                    null
                }
                _result = CartRestaurantEntity(_tmpId,_tmpBranchId,_tmpName,_tmpImage,_tmpCartItemsCount,_tmpMinimumOrderPrice,_tmpDeliveryOffer_1)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed even when decoding the JSON offer throws, and the exception
            // then leaves call.
            `_cursor`.close()
        }
    }

    public fun finalize() {
        statement.release()
    }
}
