/*
 * Reads the stored cart state string from preferences under the "cartState" key, the same key
 * SetCartStateUseCase writes.
 */
package net.fendevik.cart.v2.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetCartStateUseCase @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Each collection takes the current snapshot and emits one value, "STATE_NEW_CART" when
     * nothing is stored, so later writes are not seen.
     */
    fun getCartState() = flow {
        emit(
            dataStore.data.first()[stringPreferencesKey("cartState")]
                ?: "STATE_NEW_CART"
        )
    }
}
