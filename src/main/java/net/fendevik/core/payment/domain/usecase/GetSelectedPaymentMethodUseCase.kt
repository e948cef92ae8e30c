/*
 * Reads the saved selected payment methods from preferences DataStore, stored as one JSON map
 * keyed by payment method id, and returns the entry for the given id.
 */
package net.fendevik.core.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import kotlinx.coroutines.flow.first
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod

class GetSelectedPaymentMethodUseCase(private val dataStore: DataStore<Preferences>) {

    suspend operator fun invoke(paymentMethodId: String): SelectedPaymentMethod? {
        val preferencesKey = stringPreferencesKey("SELECTED_PAYMENT_METHOD_DS_KEY")
        // first() takes one snapshot of the preferences instead of observing later changes.
        val preferences = dataStore.data.first()
        val savedSelectedPaymentMethodsString = preferences[preferencesKey]
        val type = object : TypeToken<HashMap<String, SelectedPaymentMethod>>() {}.type
        // Returns null when nothing is stored under the key or the map has no entry for the id.
        return savedSelectedPaymentMethodsString?.let { jsonString ->
            val savedSelectedPaymentMethodsHashMap: HashMap<String, SelectedPaymentMethod> =
                Gson().fromJson(jsonString, type)
            savedSelectedPaymentMethodsHashMap[paymentMethodId]
        }
    }
}
