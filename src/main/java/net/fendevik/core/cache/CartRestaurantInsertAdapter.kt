/*
 * Room insertion adapter that writes one cart restaurant row. The base class prepares the
 * statement from createQuery and calls bind for each entity, which fills the seven placeholders in
 * column order.
 */
package net.fendevik.core.cache

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.database.FendevikDatabase_Impl

class CartRestaurantInsertAdapter(private val converters: CartRestaurantDao_Impl, database: FendevikDatabase_Impl) : EntityInsertionAdapter<CartRestaurantEntity>(database) {

    /**
     * A row that would break a key or unique constraint is skipped silently rather than replacing
     * the stored row or throwing.
     */
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `cart_restaurants` (`id`,`branchId`,`name`,`image`,`cartItemsCount`,`minimumOrderPrice`,`deliveryOffer`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: CartRestaurantEntity) {
        statement.bindString(1, entity.restaurantId)
        statement.bindString(2, entity.branchId)
        statement.bindString(3, entity.restaurantName)
        statement.bindString(4, entity.imageUrl)
        statement.bindLong(5, entity.cartItemsCount.toLong())
        // A null minimum order price is written as SQL NULL instead of a number.
        val _tmpminimumOrderPrice = entity.minimumOrderPrice
        if (_tmpminimumOrderPrice == null) {
            statement.bindNull(6)
        } else {
            statement.bindDouble(6, _tmpminimumOrderPrice)
        }
        val _tmpdeliveryOffer = entity.deliveryOffer
        // A null delivery offer is stored as SQL NULL; otherwise it becomes a JSON string via the
        // PriceBreakdown serializer, so readers must decode it with that same serializer.
        val _tmp = if (_tmpdeliveryOffer == null) {
            null
        } else {
            Json.encodeToString(PriceBreakdown.Companion.serializer(), _tmpdeliveryOffer)
        }
        if (_tmp == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmp)
        }
    }
}
