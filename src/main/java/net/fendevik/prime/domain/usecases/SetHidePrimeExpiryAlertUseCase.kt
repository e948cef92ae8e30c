/*
 * Saves the flag that hides the Prime expiry alert in Preferences DataStore under a fixed string
 * key.
 */
package net.fendevik.prime.domain.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson

class SetHidePrimeExpiryAlertUseCase(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Defaults to true, so a call with no argument hides the alert.
     */
    suspend fun setHidden(hidden: Boolean = true) {
        val key =
            stringPreferencesKey("HIDE_PRIME_EXPIRY_ALERT_DS_KEY")
        dataStore.edit {
            // The flag is stored as its JSON form
            it[key] = Gson().toJson(hidden)
        }
    }
}
