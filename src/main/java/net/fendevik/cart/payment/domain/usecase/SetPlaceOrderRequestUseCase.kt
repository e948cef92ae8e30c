/*
 * Saves an order-placement request as JSON under the string preference "orderRequest". It reads a
 * snapshot of the preferences first, then runs one edit that decodes any stored JSON as the class
 * of the incoming request. The edit then writes back either the new request or the decoded
 * previous one. PlaceOrderRequest and PlaceOrderRequestV2 get their own branches, and every other
 * request falls into the UmcPlaceOrderRequest branch.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest

class SetPlaceOrderRequestUseCase(
    private val dataStore: DataStore<Preferences>
) {
    suspend fun setPlaceOrderRequest(request: Any?) {
        val key = stringPreferencesKey("orderRequest")
        // This snapshot is read before the edit starts, and the comparison below uses it rather
        // than the preferences the edit block receives.
        val preferences = dataStore.data.first()
        val currentPreferences = preferences[key]

        dataStore.edit { preferences ->
            // The stored request is kept only when it equals the new one
            val value: Any? = if (currentPreferences != null) {
                when (request) {
                    is PlaceOrderRequest -> {
                        // The stored JSON is decoded as the incoming request's class, whichever
                        // class originally wrote it.
                        val previous = Gson().fromJson<PlaceOrderRequest>(currentPreferences, object : TypeToken<PlaceOrderRequest>() {}.type)
                        if (previous != request) request else previous
                    }

                    is PlaceOrderRequestV2 -> {
                        val previous = Gson().fromJson<PlaceOrderRequestV2>(currentPreferences, object : TypeToken<PlaceOrderRequestV2>() {}.type)
                        if (previous != request) request else previous
                    }

                    else -> {
                        val previous = Gson().fromJson<UmcPlaceOrderRequest>(currentPreferences, object : TypeToken<UmcPlaceOrderRequest>() {}.type)
                        // Any request that is not one of the first two classes, including null,
                        // reaches this cast and must be an UmcPlaceOrderRequest or the cast
                        // throws.
                        if (previous != request) request as UmcPlaceOrderRequest else previous
                    }
                }
            } else {
                // With nothing stored, the request is written as given.
                request
            }
            // Gson serializes a null value to the text null.
            preferences[key] = Gson().toJson(value)
        }
    }
}
