/*
 * Returns an edit block that stores the text under addMenuItemKey.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun stringPreferenceWriter(value: String): suspend (MutablePreferences) -> Unit = {
    it[CartPreferenceKeys.addMenuItemKey] = value
}
