package net.fendevik.calalogcart.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

class UpdateCartItemsUseCase(
    private val dataStore: DataStore<Preferences>
) {
    suspend fun updateCartItems(menuItems: CartMenuItemsCatalog) {
        val addMenuItemKey = stringPreferencesKey("AddMenuItem")
        // This snapshot is read before the edit starts; the existing items are read inside the edit.
        val itemsDataSnapshot = dataStore.data.first()

        dataStore.edit { preferences ->
            // Get existing items from AddMenuItem
            val existingItems = preferences[addMenuItemKey]
            val gsonType = object : TypeToken<CartMenuItemsCatalog>() {}.type

            // Check if existing items are valid
            if (existingItems != "null" && existingItems != null) {
                val existingCatalog: CartMenuItemsCatalog = Gson().fromJson(existingItems, gsonType)
                val itemsArray = existingCatalog.cartMenuItems
                    .apply {
                        // The stored items are replaced, not merged: the result holds only the new
                        // items.
                        clear() // Clear existing items
                        addAll(menuItems.cartMenuItems) // Add items from CartMenuItemsCatalog
                    }

                // Save updated items to AddMenuItem
                val jsonString = Gson().toJson(
                    CartMenuItemsCatalog(
                        cartMenuItems = itemsArray,
                        selectedMenuItem = menuItems.selectedMenuItem,
                        shortLink = menuItems.shortLink
                    )
                )
                // selectedMenuItem and shortLink come from the argument, not from the stored
                // catalog.
                preferences[addMenuItemKey] = jsonString
            }
        }
    }
}
