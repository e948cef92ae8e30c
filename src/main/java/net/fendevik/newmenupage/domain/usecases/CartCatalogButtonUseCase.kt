/*
 * Reads the cart catalog stored as JSON in DataStore preferences and exposes it as a cold Flow
 * that parses the JSON with Gson.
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
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

class CartCatalogButtonUseCase(val dataStore: DataStore<Preferences>) {

    /**
     * Each collection reads only the first preferences snapshot, so later cart changes are not
     * emitted; if the key holds no value, the flow completes without emitting.
     */
    fun getCartItems(): Flow<CartMenuItemsCatalog> = flow {
        val key = stringPreferencesKey(CART_ITEMS_CATALOG)
        val cartJson = dataStore.data.first()[key]

        // The TypeToken keeps the generic type for Gson, and malformed JSON makes fromJson throw
        // inside the flow.
        val catalogType = object : TypeToken<CartMenuItemsCatalog>() {}.type
        cartJson?.let {
            val catalog = Gson().fromJson<CartMenuItemsCatalog>(it, catalogType)
            emit(catalog)
        }
    }

    private companion object {
        const val CART_ITEMS_CATALOG = "AddCatalogMenuItem"
    }
}
