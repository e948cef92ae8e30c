/*
 * Wraps one cart entry, whether a menu item, an Umc item or a combo, into a MergedCartMenuItems
 * that carries the given branch id.
 */
package net.fendevik.addtocart.domain.mapper

import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.comboaddtocart.domain.model.CartComboItems

class CartItemsMerger() {
    fun toMergedMenuItems(
        cartMenuItem:CartMenuItems,
        branchId: Int?,
    ): MergedCartMenuItems {
        // Only the matching list is filled, with exactly one element; the other lists keep their
        // constructor defaults, and branchId, even when null, is stored as restaurantId.
        return MergedCartMenuItems(
            cartMenuItems = arrayListOf(cartMenuItem),
            restaurantId = branchId
        )
    }
    fun toMergedUmcItems(
        cartUmcMenuItems:CartUmcMenuItems,
        branchId: Int?,
    ): MergedCartMenuItems {
        return MergedCartMenuItems(
            cartUmcMenuItems = arrayListOf(cartUmcMenuItems),
            restaurantId = branchId
        )
    }

    fun toMergedComboItems(
        cartComboItems: CartComboItems,
        branchId: Int?,
    ): MergedCartMenuItems {
        return MergedCartMenuItems(
            cartComboItems = arrayListOf(cartComboItems),
            restaurantId = branchId
        )
    }

    
}
