/*
 * Replaces the cart stored as JSON in preferences DataStore with the given catalog's items,
 * comment and restaurant id. Reading the old JSON and writing the new one happen inside a single
 * edit, so the read and the write cannot interleave with other edits.
 */
package net.fendevik.catalogcart.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

class UpdateCatalogCartItemsUseCase(private val dataStore: DataStore<Preferences>) {

    suspend fun updateCartItems(catalog: CartMenuItemsCatalog) {
        // Anything else that reads or writes this cart must use the same key name, or it will see
        // a separate entry.
        val cartDataStoreKey = stringPreferencesKey("AddCatalogMenuItem")
        // The stored JSON is read from the edit's own preferences, so a cart cleared meanwhile is
        // not recreated.
        dataStore.edit {
            val cartItemsJson = it[cartDataStoreKey]
            val type = CartMenuItemsCatalogTypeToken().type
            // A missing value and the literal text "null", which Gson writes for a null object,
            // both count as no cart. In either case nothing is written, so this call never creates
            // a cart.
            if (cartItemsJson != "null" && cartItemsJson != null) {
                // If the stored JSON is malformed, Gson throws, and the edit is abandoned without
                // writing.
                val previousItems = Gson().fromJson<CartMenuItemsCatalog>(cartItemsJson, type)
                val menuList = previousItems.selectedCartMenuList.toMutableList()
                // Nothing survives from the stored list; its contents are fully replaced.
                menuList.apply {
                    clear()
                    addAll(catalog.selectedCartMenuList)
                }
                val updatedItems = CartMenuItemsCatalog(
                    selectedCartMenuList = menuList,
                    userCartComment = catalog.userCartComment,
                    restaurantId = catalog.restaurantId
                )
                val json = Gson().toJson(updatedItems)
                it[cartDataStoreKey] = json
            }
        }

    }

}
