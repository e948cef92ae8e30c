/*
 * Keeps a NationalGameConfig as one JSON string in a Preferences DataStore and answers queries
 * about it. getConfigFlow is the single read path, and each suspend method takes its first
 * emission. saveConfigFlag is the only writer; it re-encodes the whole config with userCanPlay
 * replaced.
 */
package net.fendevik.core.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameConfig
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameCard
import net.fendevik.core.cache.data.local.source.config.ConfigPreferencesSource
import net.fendevik.core.cache.extensions.withCacheKey

class FendevikConfigRepository(
    private val dataStore: DataStore<Preferences>,
    internal val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : ConfigPreferencesSource {
    override fun getConfigFlow(): Flow<NationalGameConfig?> = dataStore.data.withCacheKey(
        key = CartPreferenceKeys.nationalGameConfigKey,
        defaultValue = null
    ).map { savedConfig ->
        savedConfig?.let {
            // decodeFromString throws on malformed text, and the exception reaches the collector.
            // A missing entry yields null instead.
            json.decodeFromString<NationalGameConfig>(savedConfig)
        }
    }.flowOn(ioDispatcher)

    override suspend fun isItemEnabled(key: String): Boolean {
        val savedConfig = getConfigFlow().first()
        // Counts unfound cards with a matching key; with no config or no cards the count is 0. For
        // example, two cards with key "a", one already found, give 1.
        val itemEnabled = savedConfig?.cards?.count { it.key == key && it.foundDateTime == null } ?: 0
        val userCanPlay = savedConfig?.userCanPlay == true
        return itemEnabled > 0 && userCanPlay
    }

    override suspend fun saveConfigFlag(flag: Boolean) {
        val savedConfig = getConfigFlow().first()
        // The config is read before edit. If nothing is stored, the edit block returns without
        // writing, so the flag is dropped.
        dataStore.edit {
            val data = savedConfig?.copy(
                userCanPlay = flag
            ) ?: return@edit
            it[CartPreferenceKeys.nationalGameConfigKey] = json.encodeToString(data)
        }
    }

    override suspend fun findItemByKey(key: String): NationalGameCard? {
        val savedConfig = getConfigFlow().first()
        // For an unmatched key indexOfFirst gives -1, and getOrNull(-1) returns null. With
        // duplicate keys the first match wins.
        val index = savedConfig?.cards?.indexOfFirst { it.key == key }
        val card: NationalGameCard? = savedConfig?.cards?.getOrNull(index ?: 0)
        return card
    }

    override suspend fun getConfigIntValue(): Int {
        val nationalGameConfig = getConfigFlow().first()
        // A missing config and a missing progress value both read as 0.
        return nationalGameConfig?.progress ?: 0
    }
}
