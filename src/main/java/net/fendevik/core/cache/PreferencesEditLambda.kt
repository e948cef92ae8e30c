/*
 * Writes the given config into a preferences edit as a JSON string, using the holder's Json
 * instance. The value goes under one fixed key and replaces any earlier value.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import net.fendevik.core.cache.data.local.data.AppConfigData

/**
 * Stores [entity] as JSON under the config preference key.
 */
internal class PreferencesEditLambda(
    private val holder: ConfigLocalSource,
    private val entity: AppConfigData,
) {
    suspend operator fun invoke(pref: MutablePreferences) {
        pref[CartPreferenceKeys.fendevikConfigKey] =
            holder.json.encodeToString(AppConfigData.serializer(), entity)
    }
}
