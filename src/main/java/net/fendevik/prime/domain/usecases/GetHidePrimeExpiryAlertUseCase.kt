/*
 * Reads once whether the subscription expiry alert is hidden. The flag is stored in DataStore as a
 * JSON string, and a missing key means false.
 */
package net.fendevik.prime.domain.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first

class GetHidePrimeExpiryAlertUseCase(private val dataStore: DataStore<Preferences>) {
    suspend operator fun invoke(): Boolean {
        val key = stringPreferencesKey("HIDE_PRIME_EXPIRY_ALERT_DS_KEY")
        // first() takes only the current snapshot, so later changes to the preference are not seen
        // by this call.
        val preferences: Preferences = dataStore.data.first()
        val jsonValue = preferences[key]
        val token = object : TypeToken<Boolean>() {}.type
        // The stored string "true" is parsed by Gson into true.
        return if (jsonValue != null) Gson().fromJson(jsonValue, token)
        else false
    }
}
