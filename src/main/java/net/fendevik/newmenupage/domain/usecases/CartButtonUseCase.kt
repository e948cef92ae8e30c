/*
 * Reads the cart stored in a Preferences DataStore as a JSON string under a fixed key and rebuilds
 * it as a CartMenuItemsCollection with Gson. Each call takes one snapshot of the store, so later
 * changes to the saved cart do not reach existing collectors.
 */
package net.fendevik.newmenupage.domain.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.fendevik.menudetails.domain.entities.CartMenuItemsCollection

class CartButtonUseCase(
    private val dataStore: DataStore<Preferences>,
) {

    fun getDataStore(): DataStore<Preferences> {
        return dataStore
    }

    // Emits the stored cart once, only if one has been saved
    suspend fun getCartItems(): Flow<CartMenuItemsCollection> {
        return flow {
            val cardMenuItemsKey = stringPreferencesKey("AddMenuItem")
            val preferences = dataStore.data.first()
            val json = preferences[cardMenuItemsKey]
            if (json != null) {
                val type = object : TypeToken<CartMenuItemsCollection>() {}.type
                // Malformed JSON makes fromJson throw inside the flow, so the exception reaches
                // whoever collects it.
                val cartMenuItems: CartMenuItemsCollection = Gson().fromJson(json, type)
                emit(cartMenuItems)
            }
        }
    }


}
