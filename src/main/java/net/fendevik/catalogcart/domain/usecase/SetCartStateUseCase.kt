/*
 * Persists a cart state string under the cartState key that GetCartStateUseCase reads, overwriting
 * any earlier value.
 */
package net.fendevik.catalogcart.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class SetCartStateUseCase(private val dataStore: DataStore<Preferences>) {

    suspend fun setCartState(state: String) {
        // DataStore's edit applies the change atomically and suspends until it is written.
        dataStore.edit { preferences ->
            val cartStateKey = stringPreferencesKey("cartState")

            preferences[cartStateKey] = state

        }
    }
}
