package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

// DataStore edit block that stores the given strings as a JSON list.
internal fun saveSearchHistory(
    repository: UserLocalDataSourceImpl,
    items: List<String>
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[CartPreferenceKeys.searchHistoryKey] = repository.json.encodeToString(
        ListSerializer(String.serializer()),
        items
    )
}
