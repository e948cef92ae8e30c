/*
 * Converts one favourite UMC item into the CartUmcMenuItems entity. Its options are grouped by
 * modifier id into UmcModifiers, each group holding its options as UmcOptions. The groups are
 * wrapped in a Umc keyed by the item id. FavouriteOrderDetails calls toCartUmcMenuItems once per
 * UMC item.
 */
package net.fendevik.cart.v2.domain.model

import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.addtocart.domain.entities.Umc
import net.fendevik.addtocart.domain.entities.UmcModifiers

class UmcItem(
    private val id: String,
    private val imageUrl: String,
    private val itemName: String,
    private val options: List<UmcItemOption>,
    private val originalPrice: Double,
    private val finalPrice: Double,
    private val quantity: Int,
    private val sizeDes: String,
    private val currency: String,
    private val status: String,
) {

    fun toCartUmcMenuItems(): CartUmcMenuItems {
        // groupBy keeps modifier ids in first-appearance order and keeps each group's options in
        // order. For example, options with modifier ids A, B, A give two modifiers: A holds the
        // first and third options, and B holds the second. No options gives an empty modifier set.
        val optionsGrouped = options.groupBy { it.getModifierId() }

        // totalPrice is finalPrice as given, not multiplied by itemQuantity; itemPrice carries
        // originalPrice.
        return CartUmcMenuItems(
            itemQuantity = quantity,
            originalPrice = originalPrice,
            totalPrice = finalPrice,
            itemPrice = originalPrice,
            menuItemDetails = MenuItemDetailsV2(
                itemId = id,
                description = itemName,
                image = imageUrl,
                umc = Umc(
                    modifiers = optionsGrouped.map { (modifierId, options) ->
                        UmcModifiers(
                            id = modifierId,
                            options = options.map {
                                // Each group becomes an ArrayList of UmcOptions, and the modifiers
                                // are then collected into an insertion-ordered mutable set.
                                it.toUmcOptions()
                            }.toCollection(ArrayList())
                        )
                    }.toMutableSet(),
                    itemId = id
                ),
            ),
            currency = currency,
            status = status
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UmcItem) return false

        if (id != other.id) return false
        if (imageUrl != other.imageUrl) return false
        if (itemName != other.itemName) return false
        if (options != other.options) return false
        // Both prices use compareTo so equality agrees with Double.hashCode for NaN and signed
        // zero.
        if (originalPrice.compareTo(other.originalPrice) != 0) return false
        if (finalPrice.compareTo(other.finalPrice) != 0) return false
        if (quantity != other.quantity) return false
        if (sizeDes != other.sizeDes) return false
        if (currency != other.currency) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Mixes exactly the fields that equals checks, so equal UMC items hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + originalPrice.hashCode()
        result = 31 * result + finalPrice.hashCode()
        result = 31 * result + quantity
        result = 31 * result + sizeDes.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "UmcItem(id=$id, imageUrl=$imageUrl, itemName=$itemName, options=$options, originalPrice=$originalPrice, finalPrice=$finalPrice, quantity=$quantity, sizeDes=$sizeDes, currency=$currency, status=$status)"
    }
}
