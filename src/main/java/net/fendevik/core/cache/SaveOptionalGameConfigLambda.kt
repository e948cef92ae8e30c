package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameConfig

class SaveOptionalGameConfigLambda(
    repository: FendevikConfigRepository,
    config: NationalGameConfig?,
    userCanPlay: Boolean
) {
    val config: NationalGameConfig?
    val userCanPlay: Boolean
    val owner: FendevikConfigRepository
    suspend operator fun invoke(preferences: MutablePreferences): Unit {
        // Only userCanPlay is replaced in the stored copy. The config field itself stays
        // unchanged.
        // When config is null, nothing is written, as a stored JSON null would fail every later
        // read of the config.
        val updatedConfig: NationalGameConfig = config?.copy(userCanPlay = userCanPlay) ?: return
        preferences[CartPreferenceKeys.nationalGameConfigKey] = owner.json.encodeToString(updatedConfig)
    }

    init {
        owner = repository
        this.config = config
        this.userCanPlay = userCanPlay
    }
}
