/*
 * Deletes the stored place-order request by removing the string key "orderRequest" in one
 * DataStore preferences edit. Other keys in the store stay as they are.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class ClearPlaceOrderRequestUseCase(private val dataStore: DataStore<Preferences>) {
    suspend operator fun invoke() {
        dataStore.edit { settings ->
            val orderIdKey = stringPreferencesKey("orderRequest")
            settings.remove(orderIdKey)
        }
    }
}
