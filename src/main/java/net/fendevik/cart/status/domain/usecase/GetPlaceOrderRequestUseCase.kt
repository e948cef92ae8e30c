/*
 * Reads the saved order request JSON from the preferences DataStore and decodes it with Gson into
 * one of two request types. The returned flow takes a single snapshot via first(), so it does not
 * follow later DataStore changes.
 */
package net.fendevik.cart.status.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest

class GetPlaceOrderRequestUseCase(private val dataStore: DataStore<Preferences>) {
    suspend operator fun invoke(): Flow<Any?> = flow {
        // If the key is absent the flow completes without emitting; otherwise it emits exactly one
        // decoded object.
        dataStore.data.first()[stringPreferencesKey("orderRequest")]?.let {
            // A stored request with a "products" field is read as a UmcPlaceOrderRequest
            if (it.contains("products")) {
                emit(
                    Gson().fromJson<UmcPlaceOrderRequest>(
                        it,
                        UmcPlaceOrderRequestTypeToken().type
                    )
                )
            } else {
                // The choice rests on a plain substring test of the raw JSON text, not on parsed
                // fields.
                emit(Gson().fromJson<PlaceOrderRequest>(it, PlaceOrderRequestTypeToken().type))
            }
        }
    }
}
