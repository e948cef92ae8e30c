/*
 * Returns an edit block that stores the given text as cart state.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun stringPreferenceSetter(value: String): suspend (MutablePreferences) -> Unit = {
    it[CartPreferenceKeys.cartStateKey] = value
}
