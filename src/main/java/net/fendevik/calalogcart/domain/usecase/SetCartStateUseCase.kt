/*
 * Stores a cart state string under the cartState preferences key, overwriting any earlier value.
 */
package net.fendevik.calalogcart.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class SetCartStateUseCase(
    private val dataStore: DataStore<Preferences>,
) {

    suspend fun setCartState(cartState: String) {
        // This is the same key name that GetCartStateUseCase reads, so what is written here is
        // what it sees.
        val cartStateKey = stringPreferencesKey(
            "cartState"
        )
        dataStore.edit { preferences ->
            preferences[cartStateKey] = cartState
        }
    }
}
