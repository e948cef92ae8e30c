/*
 * Appends new cart items to the JSON list stored under key, reading the current value from
 * preferences and writing the merged list into mutablePreferences.
 */
package net.fendevik.cart.v2.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import net.fendevik.cart.v2.presentation.dummydata.CartMenuItems

internal fun addToCartItemEdit(
    mutablePreferences: MutablePreferences,
    preferences: Preferences,
    key: Preferences.Key<String>,
    newItems: List<CartMenuItems>
) {
    val jsonMenu = preferences[key]
    val existingItems: MutableList<CartMenuItems> = if (jsonMenu != null) {
        val type = CartMenuItemsTypeToken().type
        Gson().fromJson<ArrayList<CartMenuItems>>(jsonMenu, type)
    } else {
        newItems.toMutableList()
    }

    // With no stored value the list already equals newItems, so this check stops them being added
    // twice; a stored list equal to newItems stays unchanged.
    if (newItems != existingItems) {
        existingItems.addAll(newItems)
    }

    mutablePreferences[key] = Gson().toJson(existingItems)
}
