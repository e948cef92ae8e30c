/*
 * Keeps one shopping cart as a single JSON string in Preferences DataStore under the key
 * "AddMenuItem". insertMenuItemIntoCart reads that string inside one edit block, decodes it with
 * Gson, merges or replaces it through mergeMenuItemIntoCart, and writes the result back.
 * deleteAllCartItems clears the cart by removing the key. Whether two carts belong to the same
 * restaurant is judged only by the restaurant id of the first stored item.
 */
package net.fendevik.menudetails.domain.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

import net.fendevik.core.util.CollectionUtils
import net.fendevik.menudetails.domain.entities.CartMenuItemsCollection
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

class ItemCartUseCase(private val dataStore: DataStore<Preferences>) {

    private fun getRestaurantIdOfFirstItem(items: List<CartMenuItemsCatalog>): Int {
        // Yields 0 when the list is empty or when the first item has no menu item or no restaurant
        // id.
        return items.firstOrNull()?.menuItem?.restaurantId ?: 0
    }

    // Merges the new items into the existing cart only when both belong to the same restaurant;
    // otherwise the new items replace the cart.
    private fun mergeMenuItemIntoCart(
        existingCart: CartMenuItemsCollection,
        newMenuItem: CartMenuItemsCollection,
        restaurantId: Int?
    ): CartMenuItemsCollection {
        val existingItems: List<CartMenuItemsCatalog> = existingCart.cartMenuItemCatalogs
        val newItems: List<CartMenuItemsCatalog> = newMenuItem.cartMenuItemCatalogs

        // A null restaurantId also leads to replacement, and only the first existing item's
        // restaurant is compared.
        if (existingItems.isEmpty() ||
            restaurantId == null ||
            restaurantId != getRestaurantIdOfFirstItem(existingItems)
        ) {
            return newMenuItem
        }

        // The copy keeps the existing cart's userCartComment and restaurantId, so the new cart's
        // values for those two fields are dropped.
        return existingCart.copy(
            cartMenuItemCatalogs =
                existingItems.toMutableList().apply {
                    newItems.forEach { newItem ->
                        val duplicateItem = find {
                            // A match needs an equal itemId (two null ids also count as equal) and
                            // equal options lists, with null options read as empty.
                            it.menuItem?.itemId == newItem.menuItem?.itemId && CollectionUtils.areListsEqual(
                                it.menuItem?.options ?: emptyList(), newItem.menuItem?.options ?: emptyList()
                            )
                        }
                        duplicateItem?.let {
                            // Raises the quantity of the matching entry instead of adding a second
                            // line. For example, a stored quantity of 1 plus a new quantity of 2
                            // gives 3.
                            it.quantity += newItem.quantity
                        } ?: run {
                            add(newItem)
                        }
                    }
                }
        )
    }

    private suspend fun saveCartItemsToDataStore(
        cartItems: CartMenuItemsCollection,
        dataStoreKey: Preferences.Key<String>
    ) {
        dataStore.edit { preferences ->
            val cartItemsSerialized = Gson().toJson(cartItems)
            preferences[dataStoreKey] = cartItemsSerialized
        }
    }

    suspend fun deleteAllCartItems() {
        // Must be the same key string used in insertMenuItemIntoCart, or the stored cart would not
        // be cleared.
        val dataStoreKey = stringPreferencesKey("AddMenuItem")
        dataStore.edit { preferences ->
            preferences.remove(dataStoreKey)
        }
    }

    /**
     * The flow is cold: the read, merge and write run only when it is collected, and it then emits
     * exactly once.
     */
    suspend fun insertMenuItemIntoCart(item: CartMenuItemsCollection, restaurantId: Int?): Flow<Boolean> = flow {
        val dataStoreKey = stringPreferencesKey("AddMenuItem")
        var saved = false
        // Reading and writing inside one edit block keeps this read-modify-write from interleaving
        // with other edits to the same DataStore.
        dataStore.edit { preferences ->
            val cartItemsJson = preferences[dataStoreKey]

            val updatedCartItems = cartItemsJson?.let {
                val existingCart: CartMenuItemsCollection =
                    Gson().fromJson(it, CartMenuItemsCollection::class.java)
                mergeMenuItemIntoCart(existingCart, item, restaurantId)
            } ?: item

            // An empty result is not written, so the previously stored cart stays and false is
            // emitted. When nothing is stored yet, the new cart is taken as it is.
            saved = updatedCartItems.cartMenuItemCatalogs.isNotEmpty()
            if (saved) {
                preferences[dataStoreKey] = Gson().toJson(updatedCartItems)
            }
        }
        emit(saved)
    }
}
