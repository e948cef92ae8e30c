/*
 * Writes the cart state string under the "cartState" preferences key that GetCartStateUseCase
 * reads, which falls back there to "STATE_NEW_CART".
 */
package net.fendevik.cart.v2.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject

class SetCartStateUseCase @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Any string is stored as given and replaces the previous value. The call suspends until edit
     * has written it.
     */
    suspend fun setCartState(state: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey("cartState")] = state
        }
    }
}
