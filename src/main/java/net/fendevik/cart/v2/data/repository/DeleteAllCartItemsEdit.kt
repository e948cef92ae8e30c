package net.fendevik.cart.v2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import net.fendevik.cart.v2.presentation.dummydata.CartMenuItems

internal fun deleteAllCartItemsEdit(
    mutablePreferences: MutablePreferences,
    preferences: Preferences,
    key: Preferences.Key<String>
) {
    val jsonMenu = preferences[key]
    val existingItems: MutableList<CartMenuItems>? = if (jsonMenu != null) {
        val type = CartMenuItemsDeleteTypeToken().type
        Gson().fromJson<ArrayList<CartMenuItems>>(jsonMenu, type).toMutableList()
    } else {
        null
    }

    // A stored list is cleared and written back as "[]"; with no stored value, existingItems stays
    // null and an empty list "[]" is written instead.
    existingItems?.removeAll(existingItems)
    mutablePreferences[key] = Gson().toJson(existingItems ?: mutableListOf<CartMenuItems>())
}
