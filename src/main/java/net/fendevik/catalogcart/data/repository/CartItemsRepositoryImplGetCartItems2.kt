/*
 * Decodes the cart JSON stored under CART_ITEMS_KEY in a preferences snapshot into a read-only
 * list and emits it to the collector.
 */
package net.fendevik.catalogcart.data.repository

import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import java.util.ArrayList

internal suspend fun FlowCollector<List<CatalogCartMenuItemsList>?>.emitCartItems(preferences: Preferences) {
    val cartItems = preferences[CART_ITEMS_KEY]

    val itemsType = GetCartItemsTypeToken().type
    // With no saved cart, nothing is emitted for this snapshot.
    if (cartItems != null) {
        val item: ArrayList<CatalogCartMenuItemsList> = Gson().fromJson(cartItems, itemsType)
        item.toList().apply {
            emit(this)
        }
    }
}
