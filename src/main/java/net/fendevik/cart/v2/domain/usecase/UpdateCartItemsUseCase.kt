/*
 * Replaces the cart stored as Gson JSON under the "AddMenuItem" preferences key with the items,
 * comment and restaurant id from newMergedRequests. The read and the write happen in one DataStore
 * edit, and a write is made only when a cart is already stored.
 */
package net.fendevik.cart.v2.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.comboaddtocart.domain.model.CartComboItems

class UpdateCartItemsUseCase @Inject constructor(private val dataStore: DataStore<Preferences>) {
    suspend fun updateCartItems(newMergedRequests: MergedCartMenuItems) {
        // The cart is read from the preferences handed to edit, so a cart cleared meanwhile is not
        // recreated.
        dataStore.edit { preferences ->
            val json: String? = preferences[stringPreferencesKey("AddMenuItem")]
            // The TypeToken keeps the generic type so that Gson can decode into
            // MergedCartMenuItems.
            val type: Type = object : TypeToken<MergedCartMenuItems>() {}.type
            // Nothing is written when the key is absent or holds the literal text "null", so this
            // only replaces an existing cart and never creates one.
            if (json != null && !json.equals("null")) {
                // Malformed JSON makes fromJson throw, which aborts the edit and leaves the stored
                // preferences unchanged.
                val existingDataObject: MergedCartMenuItems = Gson().fromJson<Any>(json, type) as MergedCartMenuItems
                val existingComboItems: MutableList<CartComboItems> = existingDataObject.cartComboItems.toMutableList()
                val existingMenuItems: MutableList<CartMenuItems> = existingDataObject.cartMenuItems.toMutableList()
                val existingUmcMenuItems: MutableList<CartUmcMenuItems> = existingDataObject.cartUmcMenuItems.toMutableList()
                // Each list is cleared before the new items are added, so only the new items
                // remain. For example, a stored cart of 3 menu items updated with 1 ends with 1,
                // not 4.
                existingComboItems.clear()
                existingMenuItems.clear()
                existingUmcMenuItems.clear()
                existingComboItems.addAll(newMergedRequests.cartComboItems)
                existingMenuItems.addAll(newMergedRequests.cartMenuItems)
                existingUmcMenuItems.addAll(newMergedRequests.cartUmcMenuItems)
                // The comment and restaurant id also come from newMergedRequests, so no field of
                // the old cart survives. The constructor order is menu, combo, comment, UMC,
                // restaurantId.
                val value: String = Gson().toJson(
                    MergedCartMenuItems(
                        existingMenuItems,
                        existingComboItems,
                        newMergedRequests.userCartComment,
                        existingUmcMenuItems,
                        newMergedRequests.restaurantId
                    )
                )
                // The whole stored JSON string is overwritten in the same edit as the read.
                preferences[stringPreferencesKey("AddMenuItem")] = value
            }
        }
    }
}
