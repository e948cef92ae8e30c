/*
 * Holds the preferences DataStore, JSON codec and IO dispatcher for a ConfigSource implementation,
 * and declares no members beyond these three properties.
 */
package net.fendevik.core.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.source.config.ConfigSource

class ConfigLocalSource(
    val dataStore: DataStore<Preferences>,
    val json: Json,
    val ioDispatcher: CoroutineDispatcher
) : ConfigSource
