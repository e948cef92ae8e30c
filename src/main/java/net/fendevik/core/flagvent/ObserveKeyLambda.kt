/*
 * Reads one stored flag by key: it takes the first DataStore snapshot, looks up the string under
 * that key and decodes it as JSON into a FeatureFlagLocal.
 */
package net.fendevik.core.flagvent

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import net.fendevik.core.common.extensions.catchError

/**
 * Reads the flag stored under one key.
 */
internal class ObserveKeyLambda(
    private val repository: FeatureFlagsStore,
    private val key: String
) {
    /**
     * Yields null when the key is absent or the flow ends without emitting; the steps before
     * flowOn run on the store's IO dispatcher.
     */
    suspend fun invoke(): FeatureFlagLocal? =
        repository.dataStore.data
            .catchError { }
            .map { prefs ->
                prefs[stringPreferencesKey(key)]
            }
            .map { value ->
                value?.let { repository.json.decodeFromString(FeatureFlagLocal.serializer(), it) }
            }
            .flowOn(repository.ioDispatcher)
            .firstOrNull()
}
