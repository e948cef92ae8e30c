/*
 * Removes the national game config entry from the mutable preferences and leaves every other key
 * unchanged.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

class ClearPreferencesLambda {
    @JvmName("invoke")
    suspend operator fun invoke(it: MutablePreferences) {
        it.remove(key = CartPreferenceKeys.nationalGameConfigKey)
    }
}
