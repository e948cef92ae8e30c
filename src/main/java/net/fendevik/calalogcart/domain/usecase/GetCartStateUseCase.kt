package net.fendevik.calalogcart.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetCartStateUseCase(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * Returns a Flow that emits the current cart state string,
     * or "STATE_NEW_CART" when none is stored.
     */
    fun observeCartState(): Flow<String> = flow {
        val cartStateKey = stringPreferencesKey("cartState")
        // Reads a single snapshot, so the flow emits once and does not follow later changes to the
        // stored state.
        val data = dataStore.data.first()
        // The key must match the one SetCartStateUseCase writes.
        val cartState = data[cartStateKey] ?: "STATE_NEW_CART"
        emit(cartState)
    }
}
