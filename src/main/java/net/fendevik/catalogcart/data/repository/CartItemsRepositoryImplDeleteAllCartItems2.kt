package net.fendevik.catalogcart.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import java.util.ArrayList

// Empties the cart saved in the preferences; when no cart is stored, an empty list is written as JSON.
internal fun MutablePreferences.deleteAllCartItems(
    preferences: Preferences,
    key: Preferences.Key<String>
) {
    val cartItems = preferences[key]
    val itemsType = DeleteAllCartItemsTypeToken().type
    val list = if (cartItems != null) {
        val savedItems: ArrayList<CatalogCartMenuItemsList>? = Gson().fromJson(cartItems, itemsType)
        savedItems?.toMutableList() ?: mutableListOf()
    } else {
        mutableListOf()
    }
    if (list != null) {
        // Removing the list from itself empties it, so a stored cart becomes "[]".
        list.removeAll(list)
    }
    this[key] = Gson().toJson(list)
}
