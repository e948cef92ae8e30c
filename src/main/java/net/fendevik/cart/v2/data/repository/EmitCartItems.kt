/*
 * Reads the cart JSON stored under the CART_ITEMS_KEY preference, decodes it into cart items and
 * emits them to the enclosing flow collector.
 */
package net.fendevik.cart.v2.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.v2.presentation.dummydata.CartMenuItems

internal suspend fun FlowCollector<List<CartMenuItems>>.emitCartItems(
    preferences: Preferences
) {
    val key = stringPreferencesKey("CART_ITEMS_KEY")
    val jsonMenu = preferences[key]
    // With no stored value nothing is emitted, so collectors get no list at all for this
    // preferences snapshot.
    if (jsonMenu != null) {
        val type = CartMenuItemsReadTypeToken().type
        val menuList = Gson().fromJson<ArrayList<CartMenuItems>>(jsonMenu, type)
        emit(menuList.toList())
    }
}
