/*
 * Holds a saved favourite order as regular items, UMC items and a combo value, and turns it into
 * the merged cart shape the cart uses. Each FendevikItem and UmcItem converts itself, and the
 * results are collected into mutable lists for the given restaurant.
 */
package net.fendevik.cart.v2.domain.model

import net.fendevik.addtocart.domain.entities.MergedCartMenuItems

class FavouriteOrderDetails(
    private val comboItems: Any,
    private val fendevikItem: List<FendevikItem>,
    private val umcItems: List<UmcItem>,
) {

    /**
     * The merged cart belongs to restaurantId. Regular and UMC
     * items keep their list order.
     */
    fun toMergedCartMenuItems(
        restaurantId: Int
    ): MergedCartMenuItems {

        return MergedCartMenuItems(
            cartMenuItems = fendevikItem.map { fendevikItem ->
                fendevikItem.toCartMenuItems()
            }.toMutableList(),
            restaurantId = restaurantId,
            cartUmcMenuItems = umcItems.map { it.toCartUmcMenuItems() }.toMutableList()
        )
    }

    /**
     * Equality covers all three fields, including comboItems. Two favourites with identical items
     * but different combo values are therefore unequal. hashCode below mixes the same three
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavouriteOrderDetails) return false

        if (comboItems != other.comboItems) return false

        if (fendevikItem != other.fendevikItem) return false

        if (umcItems != other.umcItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = comboItems.hashCode()
        result = 31 * result + fendevikItem.hashCode()
        result = 31 * result + umcItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavouriteOrderDetails(comboItems=$comboItems, fendevikItem=$fendevikItem, umcItems=$umcItems)"
    }


}
