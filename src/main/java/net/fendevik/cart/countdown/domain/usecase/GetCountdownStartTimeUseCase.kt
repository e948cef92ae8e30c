/*
 * Reads the cart countdown start time once from preferences DataStore, emitting a single value and
 * then completing instead of following later changes.
 */
package net.fendevik.cart.countdown.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetCountdownStartTimeUseCase(
    private val dataStore: DataStore<Preferences>
) {

    /** Emits the stored countdown start time, or 0 when none is stored. */
    fun countdownStartTimeFlow(): Flow<Long> = flow {
        val COUNT_DOWN_KEY = longPreferencesKey("CART_COUNT_DOWN_KEY")
        // first() takes one snapshot, and 0 stands for no stored start time.
        val startTime = dataStore.data.first()[COUNT_DOWN_KEY] ?: 0L
        emit(startTime)
    }
}
