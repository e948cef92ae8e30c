/*
 * Returns a DataStore edit block removing the addCatalogMenuItemKey preference, if present.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

fun removeAddCatalogMenuItem(): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences.remove(CartPreferenceKeys.addCatalogMenuItemKey)
}
