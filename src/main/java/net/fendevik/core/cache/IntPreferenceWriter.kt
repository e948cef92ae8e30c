/*
 * Returns a DataStore edit block that stores the order id as text.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun intPreferenceWriter(value: Int): suspend (MutablePreferences) -> Unit = {
    it[CartPreferenceKeys.orderIdKey] = value.toString()
}
