/*
 * DataStore edit block storing the country code, replacing any previous value.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

fun saveCountryCode(value: String): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[CartPreferenceKeys.countryCodeKey] = value
}
