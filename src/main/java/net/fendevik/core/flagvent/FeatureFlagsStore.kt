package net.fendevik.core.flagvent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/**
 * Bundles the DataStore, Json and dispatcher. FlagsDecodingFlow decodes with this json.
 */
internal class FeatureFlagsStore(
    val dataStore: DataStore<Preferences>,
    val json: Json,
    val ioDispatcher: CoroutineDispatcher
) : FlagventMarker {
    /**
     * One-shot read of the flag stored under key; null when none is stored.
     */
    suspend fun observeKey(key: String): FeatureFlagLocal? = ObserveKeyLambda(this, key).invoke()

    /**
     * Every FlagKey with its stored value, as the editor shows them, sorted by key.
     */
    fun observe(): Flow<List<FeatureFlagState>> = flow { localFlagsCollector(FlagsMappingFlow(this), this@FeatureFlagsStore) }

    suspend fun save(flag: FeatureFlagLocal) {
        dataStore.edit(SaveFlagLambda(this, flag))
    }
}
