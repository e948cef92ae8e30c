/*
 * Deletes the stored order id by removing the string key "orderId" in one DataStore preferences
 * edit. Other keys stay as they are, and invoke suspends until the edit completes.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class ClearOrderIdUseCase(private val dataStore: DataStore<Preferences>) {
    suspend operator fun invoke() {
        dataStore.edit { settings ->
            val orderIdKey = stringPreferencesKey("orderId")
            settings.remove(orderIdKey)
        }
    }
}
