/*
 * App Startup initializer that calls init with the context on LocalStorage's shared instance and
 * returns that instance.
 */
package com.zenrara.core.localStorage

import android.content.Context
import androidx.startup.Initializer

internal class LocalStorageInitializer : Initializer<LocalStorage> {
    override fun create(context: Context): LocalStorage {
        return LocalStorage.instance.also {
            it.init(context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
