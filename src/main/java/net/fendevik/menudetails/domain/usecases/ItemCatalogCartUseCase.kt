/*
 * Stores the whole cart as one Gson-serialized CartMenuItemsCatalog under a single DataStore
 * preferences key. insertMenuItemIntoCart reads the stored catalog and passes it to
 * mergeCartItems, which either folds the new lines into it or replaces it, then writes the result
 * back. deleteAllCartItems removes that key.
 */
package net.fendevik.menudetails.domain.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.util.areElementsEqual
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.model.MenuItemModifier

class ItemCatalogCartUseCase (private val dataStore: DataStore<Preferences>)  {

    /**
     * Returns null when the key was never written or has been removed. Malformed JSON makes Gson
     * throw, which aborts the surrounding edit.
     */
    private fun getCartItemsFromDataStore(preferences: Preferences, key: Preferences.Key<String>): CartMenuItemsCatalog? {
        val jsonCartMenuItems = preferences[key]
        return jsonCartMenuItems?.let { Gson().fromJson(it, CartMenuItemsCatalog::class.java) }
    }

    // Restaurant ID of the first item, or 0 when the list is empty
    private fun List<CartMenuSelectionItems>.getFirstRestaurantId(): Int {
        return this.firstOrNull()?.restaurantId ?: 0
    }

    /**
     * Quantity is not compared, so matching lines can later have their quantities summed. Both
     * modifier lists are sorted by id first, so lists that differ only in order are passed in the
     * same order.
     */
    private fun CartMenuSelectionItems.areSameItems(other: CartMenuSelectionItems): Boolean {
        return itemId == other.itemId && itemName == other.itemName && areElementsEqual(itemChoicesList, other.itemChoicesList) && areElementsEqual(itemOptionsList.sortedWith(LeftModifierIdComparator()), other.itemOptionsList.sortedWith(RightModifierIdComparator())) && variantId == other.variantId
    }

    /**
     * RightModifierIdComparator compares in exactly the same way, so both sides of areSameItems
     * are sorted identically.
     */
    private class LeftModifierIdComparator : Comparator<MenuItemModifier> {
        override fun compare(o1: MenuItemModifier, o2: MenuItemModifier): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private class RightModifierIdComparator : Comparator<MenuItemModifier> {
        override fun compare(o1: MenuItemModifier, o2: MenuItemModifier): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private fun mergeCartItems(
        currentCatalog: CartMenuItemsCatalog,
        newCatalog: CartMenuItemsCatalog,
        restaurantId: Int?
    ): CartMenuItemsCatalog {

        // The existing lines are kept only when the cart is non-empty and its first line's
        // restaurant equals restaurantId. A null restaurantId never matches, so the new catalog
        // replaces the cart.
        val existingItemInCart: List<CartMenuSelectionItems>? = currentCatalog.selectedCartMenuList.takeUnless { it.isEmpty() }?.takeIf {
            it.getFirstRestaurantId() == restaurantId
        }

        return existingItemInCart?.let { existingCart ->
            val updatedCartItems = existingCart.toMutableList()

            newCatalog.selectedCartMenuList.forEach { newItem ->
                val existingItem = updatedCartItems.find { it.areSameItems(newItem) }


                // A duplicate adds its quantity onto the stored line object itself: 2 in the cart
                // plus 3 new gives 5. toMutableList copies only the list, not its elements.
                if (existingItem != null) {
                    existingItem.quantity = existingItem.quantity + newItem.quantity
                } else {
                    updatedCartItems.add(newItem)
                }
            }
            currentCatalog.copy(selectedCartMenuList = updatedCartItems)
        } ?: newCatalog
    }

    suspend fun deleteAllCartItems() {
        // This key string must match the one in insertMenuItemIntoCart. After removal, the next
        // insert stores its catalog without merging.
        val cartMenuKey = stringPreferencesKey("AddCatalogMenuItem")
        dataStore.edit { preferences ->
            preferences.remove(cartMenuKey)
        }
    }


    /**
     * Nothing is read or written until the returned flow is collected. Each collection runs the
     * edit again and emits exactly once.
     */
    fun insertMenuItemIntoCart(menuItems: CartMenuItemsCatalog): Flow<Boolean> =
        flow {
            val cartMenuKey = stringPreferencesKey("AddCatalogMenuItem")
            var saved = false
            // Read, merge and write in one edit, so a concurrent insert cannot overwrite this one
            dataStore.edit { preferences ->
                val currentCart = getCartItemsFromDataStore(preferences, cartMenuKey)

                // Merge current cart items with the new cart items
                val updatedCartItemList =
                    currentCart?.let { mergeCartItems(it, menuItems, menuItems.restaurantId) } ?: menuItems

                // If cart is empty after merging, nothing is written, so the stored cart stays as
                // it was and false is emitted.
                saved = updatedCartItemList.selectedCartMenuList.isNotEmpty()
                if (saved) {
                    preferences[cartMenuKey] = Gson().toJson(updatedCartItemList)
                }
            }
            emit(saved)
        }
}
