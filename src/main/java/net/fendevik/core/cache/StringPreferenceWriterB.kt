/*
 * Returns an edit block that stores the text under addCatalogMenuItemKey.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun stringPreferenceWriterB(value: String): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[CartPreferenceKeys.addCatalogMenuItemKey] = value
}
