/*
 * Removes the stored order request entry from a mutable preferences instance.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

private fun clearPreferences(preferences: MutablePreferences) {
    preferences.remove(CartPreferenceKeys.orderRequestKey)
}
