/*
 * Holds one option of a favourite UMC item together with the id of the modifier it belongs to.
 * UmcItem groups options by that id and converts each to UmcOptions. The modifier id is not copied
 * into UmcOptions, because the enclosing UmcModifiers already carries it.
 */
package net.fendevik.cart.v2.domain.model

import net.fendevik.addtocart.domain.entities.UmcOptions

class UmcItemOption(
    private val id: String,
    private val itemName: String,
    private val modifierId: String,
    private val price: Double,
    private val quantity: Int
) {

    /**
     * UmcItem uses this as its groupBy key. Options with equal strings land under one modifier,
     * while ids that differ only in case land under separate ones.
     */
    fun getModifierId(): String {
        return modifierId
    }

    /**
     * price and quantity pass through unchanged; the option name becomes nameEn.
     */
    fun toUmcOptions(): UmcOptions {
        return UmcOptions(
            id = id,
            nameEn = itemName,
            price = price,
            quantity = quantity
        )
    }

    /**
     * Equality includes modifierId, so the same option listed under two modifiers compares
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UmcItemOption) return false

        if (id != other.id) return false
        if (itemName != other.itemName) return false
        if (modifierId != other.modifierId) return false
        // compareTo keeps price equality consistent with Double.hashCode.
        if (price.compareTo(other.price) != 0) return false
        if (quantity != other.quantity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + modifierId.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + quantity
        return result
    }

    override fun toString(): String {
        return "UmcItemOption(id=$id, itemName=$itemName, modifierId=$modifierId, price=$price, quantity=$quantity)"
    }


}
