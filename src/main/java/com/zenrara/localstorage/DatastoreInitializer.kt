/*
 * Lets androidx.startup set up DatastoreStorage with a Context and return that shared object, with
 * no other initializer required to run first.
 */
package com.zenrara.localstorage

import android.content.Context
import androidx.startup.Initializer

class DatastoreInitializer : Initializer<DatastoreStorage> {
    override fun create(context: Context): DatastoreStorage {
        DatastoreStorage.initialize(context) 
        return DatastoreStorage

    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
