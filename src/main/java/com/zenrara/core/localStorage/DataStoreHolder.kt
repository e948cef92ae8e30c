/*
 * Creates one shared Preferences DataStore for the process and gives every caller that same
 * instance. fromContext builds a file path under the app's files directory and passes it to
 * createDataStore, which checks and sets the cached store while holding the lock.
 */
package com.zenrara.core.localStorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path.Companion.toPath

internal abstract class DataStoreHolder {

    companion object {
        /**
         * Set on the first creation and never cleared, so later calls never run their path
         * producer and the first caller's path wins.
         */
        private var dataStore: DataStore<Preferences>? = null
        private val lock = Any()

        fun createDataStore(producePath: () -> String): DataStore<Preferences> =
            synchronized(lock) {
                if (dataStore != null) {
                    return@synchronized dataStore!!
                }

                PreferenceDataStoreFactory.createWithPath(
                    produceFile = { producePath().toPath() }
                ).also {
                    dataStore = it
                }
            }


        fun fromContext(context: Context): DataStore<Preferences> =
            createDataStore(producePath = { context.getPreferencesPath() })

        private fun Context.getPreferencesPath(): String {
            return filesDir.resolve("pik.preferences_pb").absolutePath
        }
    }
}
