/*
 * Returns a DataStore edit block writing a BaseLatLng as JSON under the caller's key. Because the
 * serializer is nullable, null is stored as the JSON literal null rather than removing the key.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.serialization.builtins.nullable
import net.fendevik.core.common.data.BaseLatLng

internal fun saveNullableData(
    key: Preferences.Key<String>,
    repository: UserLocalDataSourceImpl,
    data: BaseLatLng?
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[key] = repository.json.encodeToString(
        BaseLatLng.serializer().nullable,
        data
    )
}
