/*
 * Writes one NationalGameConfig into MutablePreferences as JSON, using the owner repository's
 * Json. Its invoke has the shape of a DataStore edit transform.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameConfig

class SaveNationalGameConfigLambda(repository: FendevikConfigRepository, config: NationalGameConfig) {
    val config: NationalGameConfig
    val owner: FendevikConfigRepository
    suspend operator fun invoke(preferences: MutablePreferences): Unit {
        // Replaces any earlier value under this key with the whole encoded object, so readers must
        // decode the same type.
        preferences[CartPreferenceKeys.nationalGameConfigKey] = owner.json.encodeToString(config)
    }

    init {
        owner = repository
        this.config = config
    }
}
