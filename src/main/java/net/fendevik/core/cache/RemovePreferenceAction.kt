/*
 * Returns a DataStore edit block that deletes the stored order id.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun removePreferenceAction(): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences.remove(CartPreferenceKeys.orderIdKey)
}
