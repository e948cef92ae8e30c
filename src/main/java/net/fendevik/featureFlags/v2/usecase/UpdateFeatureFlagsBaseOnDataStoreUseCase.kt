/*
 * Reads the feature-flag JSON from DataStore and passes the decoded map to
 * FeatureFlags.applyFlags. If nothing is stored yet, it seeds the store from the current public
 * Boolean properties of FeatureFlags instead. Both use cases build the key from the same string,
 * so the string must stay identical in both.
 */
package net.fendevik.featureFlags.v2.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import net.fendevik.featureFlags.FeatureFlags

class UpdateFeatureFlagsBaseOnDataStoreUseCase(
    private val dataStore: DataStore<Preferences>,
    private val putFeatureFlagsIntoDataStoreUseCase: PutFeatureFlagsIntoDataStoreUseCase,
) {
    suspend fun updateFeatureFlags() {

        val featureFlagsKey = stringPreferencesKey("FEATURE_FLAGS_KEY")

        //get flags from datastore
        //after getting it I should convert it from json to Map
        val flagsJson = dataStore.data.first()[featureFlagsKey]
        // The TypeToken subclass keeps the generic Map type that Gson needs at runtime.
        val flagsToMap = FeatureFlagsMapTypeToken().type

        // On a first run, no flags are applied. They keep their current values until a later call
        // reads the seeded JSON.
        if (flagsJson == null) {
            putFeatureFlagsIntoDataStoreUseCase.putFeatureFlags()
        } else {
            val result: Map<String, Boolean> = Gson().fromJson(
                flagsJson,
                flagsToMap
            )
            FeatureFlags.applyFlags(result)
        }
    }
}
