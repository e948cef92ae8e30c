/*
 * Registers a Koin module with one shared Room database and two DAO singletons, each fetched from
 * that database through get.
 */
package net.fendevik.core.cache

import androidx.room.Room
import com.pluto.plugins.rooms.db.PlutoRoomsDBWatcher
import net.fendevik.core.cache.data.local.database.FendevikDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

public val cacheModule: Module = module {
    single<FendevikDatabase> {
        // A schema version change that has no migration drops and recreates the tables, so stored
        // rows are discarded.
        val database = Room.databaseBuilder(
            androidContext(),
            FendevikDatabase::class.java,
            "fendevik_database",
        ).fallbackToDestructiveMigration()
            .build()
        // The watcher is given the same name string as the builder.
        PlutoRoomsDBWatcher.watch("fendevik_database", FendevikDatabase::class.java)
        database
    }
    single<CartItemsStore> {
        get<FendevikDatabase>().nationalGameDao()
    }
    single<RestaurantDao> {
        get<FendevikDatabase>().cartDao()
    }
}
