/*
 * Stores one MadaCard as a JSON string under the DataStore key "orderCard". Each save replaces
 * whatever card was there before. The stored string is decoded and compared with the new card, but
 * the new card's value is what ends up written in every path.
 */
package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import net.fendevik.cart.payment.domain.model.MadaCard

class SetCardUseCase(
    private val dataStore: DataStore<Preferences>,
) {

    suspend fun saveCard(card: MadaCard) {
        val orderCard = stringPreferencesKey("orderCard")
        // This snapshot is taken before the edit transaction starts. The comparison below uses it,
        // not the preferences passed to the edit block.
        val data = dataStore.data.first()
        dataStore.edit { preferences ->
            val cardStr = data[orderCard]
            val type = object : TypeToken<MadaCard>() {}.type

            // A malformed stored string makes fromJson throw; it is printed, and the argument card
            // is written in its place.
            try {
                val cardToSend = if (cardStr != null) {
                    val cardObj: MadaCard? = Gson().fromJson(cardStr, type)
                    // Equality uses MadaCard's equals. A null decode never matches the argument,
                    // so in that case the argument card is written.
                    if (cardObj == card) {
                        cardObj
                    } else {
                        card
                    }
                } else {
                    card

                }
                preferences[orderCard] = Gson().toJson(cardToSend)
            } catch (e: Exception) {
                e.printStackTrace()
                preferences[orderCard] = Gson().toJson(card)
            }
        }
    }

}
