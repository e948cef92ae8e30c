/*
 * Holds a favourite choice's id and name, converts it to the cart's Choice entity, and gives value
 * equality so choice lists compare element by element.
 */
package net.fendevik.cart.v2.domain.model

import net.fendevik.addtocart.domain.entities.Choice

class FavoriteChoice(
    private val id: Int,
    private val name: String,
) {

    /**
     * Only id and name are passed; any other Choice parameters take their defaults.
     */
    fun toChoice(): Choice {
        return Choice(
            choiceId = id,
            choiceName = name
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteChoice) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavoriteChoice(id=$id, name=$name)"
    }


}
