package net.fendevik.catalogcart.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

/**
 * Overwrites the stored cart's item list, comment and restaurant id with those from catalog. It
 * never creates a cart when none is stored.
 */
class UpdateCatalogCartItemsUseCase(private val dataStore: DataStore<Preferences>) {

    suspend fun updateCartItems(catalog: CartMenuItemsCatalog) {
        val cartDataStoreKey = stringPreferencesKey("AddCatalogMenuItem")
        // Snapshot read before edit; the stored JSON is read from this snapshot, not from the
        // edit's own preferences.
        val data = dataStore.data.first()
        dataStore.edit {
            val cartItemsJson = data[cartDataStoreKey]
            val type = CartMenuItemsCatalogTypeToken().type
            // Gson writes a null object as the string "null", so both that and an absent key mean
            // no cart and nothing is written.
            if (cartItemsJson != "null" && cartItemsJson != null) {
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
