/*
 * Keeps a shopping cart as one Gson JSON string in a Preferences DataStore under a single key, and
 * merges newly added items into it. addMenuItemToCart returns a cold Flow, so every collection
 * runs one atomic DataStore edit. That edit reads the stored cart, merges the incoming menu, combo
 * and umc lists into it when they belong to the same restaurant, and writes the result back. The
 * flow then emits whether anything was written. deleteAllCartItems removes the key, so the next
 * add starts from the incoming items alone.
 */
package net.fendevik.addtocart.domain.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.core.util.areElementsEqual

/**
 * Both methods share the DataStore passed in and the one key below; nothing is cached in memory,
 * so every call works only on what is stored.
 */
class ItemCartUseCase(val dataStore: DataStore<Preferences>) {
    companion object {
        private const val ADD_MENU_ITEM_KEY = "AddMenuItem"
    }

    suspend fun addMenuItemToCart(
        mergedCartMenuItems: MergedCartMenuItems, resId: Int?
    ): Flow<Boolean> = flow {
        // Set inside the edit block and read only after edit returns, so the emitted value
        // reflects the committed write.
        var isAdded = false
        val addMenuItem = stringPreferencesKey(ADD_MENU_ITEM_KEY)
        dataStore.edit { preferences ->
        val currentOrderDetails = preferences[addMenuItem]
        // With no stored cart, the incoming object is saved unchanged, keeping its own
        // restaurantId and comment, and resId is not used.
        val mergedMenuItems: MergedCartMenuItems = if (currentOrderDetails != null) {
            val gson = Gson()
            val listType = object : TypeToken<MergedCartMenuItems?>() {}.type
            val currentOrderCartItems = gson.fromJson<MergedCartMenuItems>(currentOrderDetails, listType)
            var cartMenuItemsInStorage = currentOrderCartItems.cartMenuItems.toMutableList()
            var cartComboItemsInStorage = currentOrderCartItems.cartComboItems.toMutableList()
            var cartUmcMenuItemsInStorage = currentOrderCartItems.cartUmcMenuItems.toMutableList()
            // Restaurant of the stored cart, taken from the first menu item, then the first combo,
            // then the first umc item, whichever has a non-null restaurantId first. If none has
            // one, 0 is used, so such a cart only merges when resId equals 0.
            val itemsResIdInStorage = when {
                cartMenuItemsInStorage.isNotEmpty() && cartMenuItemsInStorage.first().menuItemDetails?.restaurantId != null -> cartMenuItemsInStorage.first().menuItemDetails?.restaurantId
                cartComboItemsInStorage.isNotEmpty() && cartComboItemsInStorage.first().comboItem?.restaurantId != null -> cartComboItemsInStorage.first().comboItem?.restaurantId
                cartUmcMenuItemsInStorage.isNotEmpty() && cartUmcMenuItemsInStorage.first().menuItemDetails?.restaurantId != null -> cartUmcMenuItemsInStorage.first().menuItemDetails?.restaurantId
                else -> 0
            }
            // Only the first incoming entry of each list is used to find a match; "0" is the id
            // used when that list is empty.
            val newMenuItemId = if (mergedCartMenuItems.cartMenuItems.isNotEmpty()) mergedCartMenuItems.cartMenuItems.first().menuItemDetails?.itemId else "0"
            val newComboItemId = if (mergedCartMenuItems.cartComboItems.isNotEmpty()) mergedCartMenuItems.cartComboItems.first().comboItem?.comboId else "0"
            val umcItemId = if (mergedCartMenuItems.cartUmcMenuItems.isNotEmpty()) mergedCartMenuItems.cartUmcMenuItems.first().menuItemDetails?.itemId else "0"

            // A stored cart whose three lists are all empty is replaced by the incoming lists,
            // whatever restaurant they come from.
            if (cartMenuItemsInStorage.isEmpty() && cartComboItemsInStorage.isEmpty() && cartUmcMenuItemsInStorage.isEmpty()) {
                cartComboItemsInStorage = mergedCartMenuItems.cartComboItems.toMutableList()
                cartMenuItemsInStorage = mergedCartMenuItems.cartMenuItems.toMutableList()
                cartUmcMenuItemsInStorage = mergedCartMenuItems.cartUmcMenuItems.toMutableList()
            } else if (itemsResIdInStorage == resId) {
                // Matching entries get their quantity raised, other entries are appended
                val isExistingItem = cartMenuItemsInStorage.any { item ->
                    item.menuItemDetails?.itemId == newMenuItemId && item.selectedMenuItemVariant.variantTypeId == mergedCartMenuItems.cartMenuItems.first().selectedMenuItemVariant.variantTypeId && item.selectedSize?.sizeid == mergedCartMenuItems.cartMenuItems.first().selectedSize?.sizeid && item.selectedPackage?.variantId == mergedCartMenuItems.cartMenuItems.first().selectedPackage?.variantId && areElementsEqual(item.selectedMenuItemChoice, mergedCartMenuItems.cartMenuItems.first().selectedMenuItemChoice) && areElementsEqual(item.selectedVariantOptionValue, mergedCartMenuItems.cartMenuItems.first().selectedVariantOptionValue)
                }
                // Quantities are raised on the stored objects parsed above. When a match exists,
                // only the first incoming entry's quantity is added, and any further incoming menu
                // items are not appended.
                if (isExistingItem) {
                    cartMenuItemsInStorage.forEach { existingItem ->
                        if (existingItem.menuItemDetails?.itemId == mergedCartMenuItems.cartMenuItems.first().menuItemDetails?.itemId && existingItem.selectedMenuItemVariant.variantTypeId == mergedCartMenuItems.cartMenuItems.first().selectedMenuItemVariant.variantTypeId && existingItem.selectedSize?.sizeid == mergedCartMenuItems.cartMenuItems.first().selectedSize?.sizeid && existingItem.selectedPackage?.variantId == mergedCartMenuItems.cartMenuItems.first().selectedPackage?.variantId && areElementsEqual(existingItem.selectedMenuItemChoice, mergedCartMenuItems.cartMenuItems.first().selectedMenuItemChoice) && areElementsEqual(existingItem.selectedVariantOptionValue, mergedCartMenuItems.cartMenuItems.first().selectedVariantOptionValue)) {
                            // Both branches add the incoming quantity: stored 2 plus incoming 1
                            // gives 3, and stored 2 plus incoming 3 gives 5.
                            if (mergedCartMenuItems.cartMenuItems.first().quantity == 1) {
                                existingItem.quantity += 1
                            } else {
                                existingItem.quantity += mergedCartMenuItems.cartMenuItems.first().quantity
                            }
                        }
                    }
                } else {
                    // With no match, every incoming menu item is appended, which adds nothing when
                    // the incoming list is empty.
                    cartMenuItemsInStorage.addAll(mergedCartMenuItems.cartMenuItems)
                }
                // Combos match on comboId alone, with none of the variant, size or choice checks
                // used for menu items.
                val isExistingCombo = cartComboItemsInStorage.any { combo -> combo.comboItem?.comboId == newComboItemId }
                if (isExistingCombo) {
                    cartComboItemsInStorage.forEach { existingCombo ->
                        if (existingCombo.comboItem?.comboId == mergedCartMenuItems.cartComboItems.first().comboItem?.comboId) {
                            if (mergedCartMenuItems.cartComboItems.first().quantity == 1) {
                                existingCombo.quantity += 1
                            } else {
                                existingCombo.quantity += mergedCartMenuItems.cartComboItems.first().quantity
                            }
                        }
                    }
                } else {
                    cartComboItemsInStorage.addAll(mergedCartMenuItems.cartComboItems)
                }
                // Umc entries match on itemId plus their modifier lists, with a null umc or null
                // modifiers treated as an empty list.
                val isExistingUmc = cartUmcMenuItemsInStorage.any { umc ->
                    umc.menuItemDetails?.itemId == umcItemId && areElementsEqual(
                        (umc.menuItemDetails?.umc)?.modifiers?.toList() ?: emptyList(),
                        (mergedCartMenuItems.cartUmcMenuItems.first().menuItemDetails?.umc)?.modifiers?.toList() ?: emptyList()
                    )
                }
                if (isExistingUmc) {
                    cartUmcMenuItemsInStorage.forEach { existingUmc ->
                        if (existingUmc.menuItemDetails?.itemId == mergedCartMenuItems.cartUmcMenuItems.first().menuItemDetails?.itemId && areElementsEqual(
                                (existingUmc.menuItemDetails?.umc)?.modifiers?.toList() ?: emptyList(),
                                (mergedCartMenuItems.cartUmcMenuItems.first().menuItemDetails?.umc)?.modifiers?.toList() ?: emptyList()
                            )
                        ) {
                            // Same quantity rule as for menu items, applied to itemQuantity.
                            if (mergedCartMenuItems.cartUmcMenuItems.first().itemQuantity == 1) {
                                existingUmc.itemQuantity += 1
                            } else {
                                existingUmc.itemQuantity += mergedCartMenuItems.cartUmcMenuItems.first().itemQuantity
                            }
                        }
                    }

                } else {
                    cartUmcMenuItemsInStorage.addAll(mergedCartMenuItems.cartUmcMenuItems)
                }
            } else {
                // Items of another restaurant: the result is empty, so nothing is saved
                cartMenuItemsInStorage = mutableListOf()
                cartComboItemsInStorage = mutableListOf()
                cartUmcMenuItemsInStorage = mutableListOf()
            }

            // Rebuilt from the stored comment and the merged lists, and tagged with resId rather
            // than the restaurant id found in storage.
            MergedCartMenuItems(
                cartMenuItems = cartMenuItemsInStorage.toMutableList(),
                cartComboItems = cartComboItemsInStorage.toMutableList(),
                userCartComment = currentOrderCartItems.userCartComment,
                cartUmcMenuItems = cartUmcMenuItemsInStorage.toMutableList(),
                restaurantId = resId
            )
        } else {
            mergedCartMenuItems
        }
        // An all-empty result, as from a different restaurant, leaves the stored cart untouched
        // and makes the flow emit false.
        if (mergedMenuItems.cartMenuItems.isNotEmpty() || mergedMenuItems.cartComboItems.isNotEmpty() || mergedMenuItems.cartUmcMenuItems.isNotEmpty()) {
            preferences[addMenuItem] = Gson().toJson(mergedMenuItems)
            isAdded = true
        }
        }
        // Emitted after edit completes; if the edit throws, the flow fails instead of emitting.
        emit(isAdded)
    }

    /**
     * Removes the stored cart, so a later addMenuItemToCart takes the no-stored-cart path and
     * saves the incoming items as they are.
     */
    suspend fun deleteAllCartItems() {
        val addMenuItem = stringPreferencesKey(ADD_MENU_ITEM_KEY)
        dataStore.edit { mutablePreferences ->
            mutablePreferences.remove(addMenuItem)
        }
    }
}
