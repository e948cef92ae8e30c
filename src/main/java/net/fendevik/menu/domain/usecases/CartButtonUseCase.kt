/*
 * Loads the saved cart as a one-shot flow: on collection it reads the current DataStore snapshot,
 * takes the JSON string stored under the "AddMenuItem" key and parses it with Gson into
 * MergedCartMenuItems.
 */
package net.fendevik.menu.domain.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems

class CartButtonUseCase(
    val dataStore: DataStore<Preferences>
) {
    suspend fun getCartItems(): Flow<MergedCartMenuItems> = flow {
        val dataModelKey = stringPreferencesKey("AddMenuItem")
        val listString = dataStore.data.first()
        val preference = listString[dataModelKey]
        val type = CartItemsTypeToken().type
        // When no cart was ever saved, the flow completes without emitting anything.
        if (preference != null) {
            val mergedCartMenuItems = Gson().fromJson<MergedCartMenuItems>(preference, type)
            emit(mergedCartMenuItems)
        }
    }
}
