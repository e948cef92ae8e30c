/*
 * Returns a DataStore edit block removing the stored address state, if present.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

fun removeAddressState(): suspend (MutablePreferences) -> Unit = {
    it.remove(CartPreferenceKeys.addressStateKey)
}
