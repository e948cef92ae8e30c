package net.fendevik.core.flagvent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Writes a single feature flag into the preferences.
 */
private class SaveFlagLambda(
    private val repository: FeatureFlagsRepository,
    private val flag: FeatureFlagLocal
) {
    /**
     * Stores the flag as JSON under its own key, replacing any earlier entry; ObserveKeyLambda
     * decodes it.
     */
    suspend fun invoke(preferences: MutablePreferences) {
        preferences[stringPreferencesKey(flag.key)] =
            repository.json.encodeToString(FeatureFlagLocal.serializer(), flag)
    }
}
