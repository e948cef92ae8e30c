package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.serialization.builtins.nullable
import net.fendevik.core.common.data.BaseLatLng2

/**
 * A null location is written as the JSON text null, and the key is kept.
 */
fun saveNullableData(
    key: Preferences.Key<String>,
    repository: UserPreferencesRepository,
    data: BaseLatLng2?
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[key] = repository.json.encodeToString(
        BaseLatLng2.serializer().nullable,
        data
    )
}
