/*
 * Reads the saved order total from preferences DataStore under the orderTotalAmount key and emits
 * it once.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetTotalAmountUseCase(private val dataStore: DataStore<Preferences>) {
    operator fun invoke(): Flow<Double> {
        return flow {
            val key = doublePreferencesKey("orderTotalAmount")
            val store = dataStore
            // first() takes one snapshot, so the flow completes after a single value and ignores
            // later edits; a missing key yields 0.0.
            val value = store.data.first()[key] ?: 0.0
            emit(value)
        }
    }
}
