/*
 * Internal abstract Room database whose two abstract accessors return a RestaurantDao and a
 * CartItemsStore.
 */
package net.fendevik.core.cache.data.local.database

import androidx.room.RoomDatabase
import net.fendevik.core.cache.CartItemsStore
import net.fendevik.core.cache.RestaurantDao

internal abstract class FendevikDatabase : RoomDatabase(){
    abstract fun cartDao(): RestaurantDao
    abstract fun nationalGameDao():CartItemsStore
}
