/*
 * Writes the cart countdown start time into preferences DataStore under the key string the reader
 * also uses, so both strings must stay identical.
 */
package net.fendevik.cart.countdown.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

class SetCountdownStartTimeUseCase(
    private val dataStore: DataStore<Preferences>
) {

    suspend fun setStartTime(time: Long) {
        val COUNT_DOWN_KEY = longPreferencesKey("CART_COUNT_DOWN_KEY")
        dataStore.edit {
            it[COUNT_DOWN_KEY] = time
        }
    }

}
