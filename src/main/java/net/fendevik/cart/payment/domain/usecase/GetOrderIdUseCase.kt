/*
 * Reads the stored order id from a single DataStore snapshot on each collection.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetOrderIdUseCase(private val dataStore: DataStore<Preferences>) {

    fun getOrderId(): Flow<Int?> = flow {
        val orderId = intPreferencesKey("orderId")
        // A missing key emits 0, never null, even though the type is nullable Int.
        emit(dataStore.data.first()[orderId] ?: 0)
    }
}
