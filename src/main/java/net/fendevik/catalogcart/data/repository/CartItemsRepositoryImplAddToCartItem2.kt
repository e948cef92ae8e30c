package net.fendevik.catalogcart.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import java.util.ArrayList

val CART_ITEMS_KEY = stringPreferencesKey("CART_ITEMS_KEY")

// Adds the items to the cart saved in the preferences, or saves them as the cart when none is stored yet.
internal fun MutablePreferences.addCartItems(
    preferences: Preferences,
    key: Preferences.Key<String>,
    items: List<CatalogCartMenuItemsList>
) {
    // Read from the preferences being edited, not from the earlier snapshot
    val cartItems = this[key]
    val itemsType = AddToCartItemsTypeToken().type
    val list: List<CatalogCartMenuItemsList>
    if (cartItems != null) {
        val savedItems: ArrayList<CatalogCartMenuItemsList> = Gson().fromJson(cartItems, itemsType)
        list = savedItems
        // list is the same object as savedItems. If the stored cart already equals items, nothing
        // is appended, so saving the same whole list twice does not double it.
        if (list != items) {
            savedItems.addAll(items.toList())
        }
    } else {
        list = items
    }
    // In both branches, list holds what gets stored: the merged cart or items as given.
    this[key] = Gson().toJson(list)
}
