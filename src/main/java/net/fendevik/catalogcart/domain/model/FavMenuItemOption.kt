/*
 * Represents one option chosen on a favourite item and wraps it as a cart modifier.
 */
package net.fendevik.catalogcart.domain.model

import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.model.MetadataHolder
import net.fendevik.menudetails.domain.model.ModifierOption

data class FavMenuItemOption(
    val id: String,
    val name: String,
    val price: Double,
    val quantity: Int,
    val modifierId: String
) {
    /**
     * Builds a modifier from the option's modifierId, an empty string, three zero ints and two
     * false flags, holding a one-element list with this option; calories are 0.0 because the
     * option has no calorie field.
     */
    fun toMenuItemModifier() = MenuItemModifier(
        modifierId,
        "",
        0,
        0,
        0,
        false,
        false,
        arrayListOf(
            ModifierOption(
                id = id,
                name = name,
                price = price,
                metadataHolder = MetadataHolder(
                    calories = 0.0
                ),
                quantity = quantity
            )
        )
    )
}
