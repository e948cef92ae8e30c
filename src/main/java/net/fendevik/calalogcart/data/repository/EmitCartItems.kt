/*
 * Turns one preferences snapshot into a cart-list emission for a flow. The JSON stored under the
 * key named CART_ITEMS_KEY is decoded with Gson and emitted as a read-only list. A snapshot
 * without that key emits nothing, so collectors see no value for it.
 */
package net.fendevik.calalogcart.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.calalogcart.domain.model.CatalogCartMenuItemsList

internal suspend fun FlowCollector<List<CatalogCartMenuItemsList?>>.emitCartItems(preferences: Preferences) {
    val key = stringPreferencesKey("CART_ITEMS_KEY")
    val json = preferences[key]
    val cartItemTypeToken = GetCartItemsTypeToken()
    val type = cartItemTypeToken.type
    if (json != null) {
        val mList = Gson().fromJson<ArrayList<CatalogCartMenuItemsList?>>(json, type).toList()
        emit(mList)
    }
}
