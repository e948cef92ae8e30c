/*
 * Orders menu item variants by price, lowest first; MenuItemDetailsDto sorts its variant list with
 * it.
 */
package net.fendevik.menudetails.data.model.dto

import net.fendevik.menudetails.domain.model.MenuItemVariant

class ItemOrderComparator: Comparator<MenuItemVariant> {

    override fun compare(
        itemOrder: MenuItemVariant,
        secItemOrder: MenuItemVariant
    ): Int {
        return compareValues(itemOrder.price, secItemOrder.price)
    }
}
