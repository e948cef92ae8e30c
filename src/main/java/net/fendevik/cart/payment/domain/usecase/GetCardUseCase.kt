/*
 * Reads a card saved as JSON under the "orderCard" preference; each collection takes one DataStore
 * snapshot and emits at most one parsed card.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.model.MadaCard

class GetCardUseCase(private val dataStore: DataStore<Preferences>) {

    suspend fun getCard(): Flow<MadaCard?> =
        flow {
            val orderCard = stringPreferencesKey("orderCard")
            val cardJson: String? = dataStore.data.first()[orderCard]
            val masterCardType = object: TypeToken<MadaCard>() {}.type
            // A missing key completes the flow without emitting anything, not even null.
            if (cardJson == null) return@flow
            return@flow try {
                emit(
                    Gson().fromJson<MadaCard?>(
                        /* json = */ cardJson,
                        /* typeOfT = */ masterCardType
                    )
                )
            } catch (e: Exception) {
                // A parse failure is only logged, so the collector again sees a flow that ends
                // with no value.
                e.printStackTrace()
            }
        }

}
