/*
 * A serializable value of id, name, price and quantity, with hand-written equality, hashing and
 * text form over all four fields.
 */
package net.fendevik.core.cache

import kotlinx.serialization.Serializable

@Serializable
class ModifierOptionEntity(
    val id: String,
    val name: String,
    val price: Double,
    val quantity: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ModifierOptionEntity

        if (id != other.id) return false
        if (name != other.name) return false
        // Uses compareTo rather than != so NaN prices equal each other and 0.0 differs from -0.0,
        // which matches the Double.hashCode used in hashCode.
        if (price.compareTo(other.price) != 0) return false
        if (quantity != other.quantity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + quantity
        return result
    }

    override fun toString(): String {
        return "ModifierOptionEntity(id=$id, name=$name, price=$price, quantity=$quantity)"
    }

}
