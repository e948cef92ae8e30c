/*
 * One option chosen on a favourite regular item, with an id, a name and an extra price.
 * FendevikItem reads the extra price to build its unit price and converts each option to an
 * OptionValue for the cart.
 */
package net.fendevik.cart.v2.domain.model

import net.fendevik.addtocart.domain.entities.OptionValue

class FendevikItemOption(

    private val id: Int,

    private val name: String,

    private val addedPrice: Double
) {

    /**
     * Explicit getter because the field is private; FendevikItem sums it into the item price.
     */
    fun getAddedPrice(): Double {
        return addedPrice
    }

    /**
     * Copies all three fields unchanged, so the cart sees the same addedPrice that was summed into
     * the item price.
     */
    fun toOptionValue() = OptionValue(
        id = id,
        name = name,
        addedPrice = addedPrice
    )


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FendevikItemOption) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // compareTo keeps equality consistent with Double.hashCode for NaN and for signed zero.
        if (addedPrice.compareTo(other.addedPrice) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + addedPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "FendevikItemOption(id=$id, name=$name, addedPrice=$addedPrice)"
    }


}
