/*
 * Returns a DataStore edit block that removes every stored preference.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

fun clearPreferences(): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences.clear()
}
