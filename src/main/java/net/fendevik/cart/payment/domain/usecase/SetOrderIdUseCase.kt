/*
 * Writes the given order id as an Int preference under the key "orderId", replacing any earlier
 * value, in a single DataStore edit transaction.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

class SetOrderIdUseCase(
    private val dataStore: DataStore<Preferences>
) {
    suspend fun setOrderId(orderId: Int) {
        val key = intPreferencesKey("orderId")
        dataStore.edit { preferences ->
            preferences[key] = orderId
        }
    }
}
