package net.fendevik.featureFlags.v2.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties
import net.fendevik.featureFlags.FeatureFlags

/**
 * Stores the current Boolean values of FeatureFlags in DataStore as one JSON map.
 */
class PutFeatureFlagsIntoDataStoreUseCase(
    private val dataStore: DataStore<Preferences>,
) {
    suspend fun putFeatureFlags() {

        // Must match the key read in UpdateFeatureFlagsBaseOnDataStoreUseCase.
        val featureFlagsKey = stringPreferencesKey("FEATURE_FLAGS_KEY")

        //put feature flags in datastore after first launch
        dataStore.edit { preferencesStore ->
            preferencesStore.remove(featureFlagsKey)

            //create map
            val propsMap = mutableMapOf<String, Boolean>()

            val props = FeatureFlags::class
                .memberProperties
                .filter {
                    // Calls every public getter on FeatureFlags (a private one can't be called), so
                    // only properties that currently return a Boolean are kept.
                    it.visibility == KVisibility.PUBLIC && it.getter.call(FeatureFlags) is Boolean
                }

            for (prop in props) {
                // Non-public flags are left out of the stored map.
                if (prop.visibility == KVisibility.PUBLIC) {
                    propsMap[prop.name] = prop.getter.call(FeatureFlags) as Boolean
                }
            }

            val json = Gson().toJson(propsMap)
            preferencesStore[featureFlagsKey] = json
        }
    }
}
