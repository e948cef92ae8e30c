/*
 * Reads the cart state string stored under the cartState preference key and returns STATE_NEW_CART
 * when nothing has been saved; SetCartStateUseCase writes that key.
 */
package net.fendevik.catalogcart.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetCartStateUseCase(private val dataStore: DataStore<Preferences>) {

    fun observeCartState(): Flow<String> {
        return flow {
            val stateKey = stringPreferencesKey("cartState")
            // Takes only the first snapshot, so the flow emits once and completes rather than
            // following later edits.
            val preferences = dataStore.data.first()
            emit(preferences[stateKey] ?: "STATE_NEW_CART")
        }
    }
}
