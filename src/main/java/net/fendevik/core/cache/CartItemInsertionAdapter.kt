/*
 * Inserts CartItemEntity rows into cart_items through Room, replacing any row that conflicts on
 * insert. createQuery supplies the statement, and bind fills its fourteen placeholders for each
 * entity, encoding the choices and options lists as JSON text.
 */
package net.fendevik.core.cache

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.database.FendevikDatabase_Impl

class CartItemInsertionAdapter(
    private val dao: CartDaoImpl,
    database: FendevikDatabase_Impl
) : EntityInsertionAdapter<CartItemEntity>(database) {

    override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL for the id column. The placeholder order here is
        // the order that bind uses.
        return "INSERT OR REPLACE INTO `cart_items` (`id`,`itemId`,`restaurantId`,`branchId`,`name`,`image`,`variantName`,`variantPrice`,`variantId`,`choices`,`options`,`quantity`,`itemPrice`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: CartItemEntity
    ) {
        // Placeholders are numbered from 1 and follow the column list in createQuery.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.itemId)
        statement.bindString(3, entity.restaurantId)
        statement.bindString(4, entity.branchId)
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.image)
        statement.bindString(7, entity.variantName)
        statement.bindDouble(8, entity.variantPrice)
        statement.bindString(9, entity.variantId)

        // choices are stored as a JSON array string, so reading the column back needs the same
        // list serializer.
        val fullyQualifiedName = entity.choices
        val json = Json.Default
        val jsonString = json.encodeToString(
            serializer = ListSerializer(ItemModifierEntity.Companion.serializer()),
            value = fullyQualifiedName
        )
        statement.bindString(10, jsonString)

        val body = entity.options
        val json2 = Json.Default
        val responseBuilder = json2.encodeToString(
            serializer = ListSerializer(ItemModifierEntity.Companion.serializer()),
            value = body
        )
        statement.bindString(11, responseBuilder)
        statement.bindLong(12, entity.quantity.toLong())
        statement.bindDouble(13, entity.itemPrice)
        // status may be null; bindNull leaves the column NULL instead of binding a string.
        val item = entity.status
        if (item == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, item)
        }
    }
}
