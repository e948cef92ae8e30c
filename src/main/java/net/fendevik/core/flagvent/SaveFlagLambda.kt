/*
 * Serializes one FeatureFlagLocal to JSON and stores it as a string preference under the flag's
 * own key, as an edit block over MutablePreferences.
 */
package net.fendevik.core.flagvent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Writes a single feature flag into the preferences.
 */
internal class SaveFlagLambda(
    private val repository: FeatureFlagsStore,
    private val flag: FeatureFlagLocal
) : suspend (MutablePreferences) -> Unit {
    /**
     * Overwrites any earlier entry under the same key, so the last save wins; ObserveKeyLambda
     * decodes it with this serializer.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[stringPreferencesKey(flag.key)] =
            repository.json.encodeToString(FeatureFlagLocal.serializer(), flag)
    }
}
