/*
 * Lets androidx.startup initialize LocalStorage with the Context and return that same object, with
 * no other initializer required to run first.
 */
package com.zenrara.localstorage

import android.content.Context
import androidx.startup.Initializer

class LocalStorageInitializer : Initializer<LocalStorage> {
    override fun create(context: Context): LocalStorage {
        LocalStorage.initialize(context)
        return LocalStorage
        
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
