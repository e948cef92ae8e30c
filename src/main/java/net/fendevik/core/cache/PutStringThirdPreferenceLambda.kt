/*
 * DataStore edit block storing the OneSignal token, replacing any earlier stored token.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

fun saveOneSignalToken(value: String): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[CartPreferenceKeys.oneSignalTokenKey] = value
}
