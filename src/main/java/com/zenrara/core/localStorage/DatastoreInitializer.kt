/*
 * App Startup initializer that points DatastoreStorage at the shared DataStore and then returns
 * the DatastoreStorage object itself.
 */
package com.zenrara.core.localStorage

import android.content.Context
import androidx.startup.Initializer

internal class DatastoreInitializer : Initializer<DatastoreStorage> {
    override fun create(context: Context): DatastoreStorage {
        return DatastoreStorage.also {
            DatastoreStorage.initialize(context)
        }
    }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
