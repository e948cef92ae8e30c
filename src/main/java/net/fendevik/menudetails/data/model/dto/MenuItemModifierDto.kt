/*
 * Holds a modifier group as Gson parses it from JSON, with every field nullable, and converts it
 * to the domain MenuItemModifier, mapping each nested option through ModifierOptionDto.
 */
package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.menudetails.domain.model.MenuItemModifier

data class MenuItemModifierDto(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("minimumOptions") private val minimumOptions: Int? = null,
    @SerializedName("maximumOptions") private val maximumOptions: Int? = null,
    @SerializedName("maxQuantity") private val maxQuantity: Int? = null,
    @SerializedName("isRequired") private val isRequired: Boolean? = null,
    @SerializedName("isMulti") private val isMulti: Boolean? = null,
    @SerializedName("modifierOptions") private val modifierOptions: List<ModifierOptionDto>? = null,
) {
    /**
     * Missing counts become 0 and missing flags false, so absent minimumOptions and maximumOptions
     * both read as 0; a null option list yields an empty ArrayList, never null.
     */
    fun toMenuItemModifier(): MenuItemModifier {
        return MenuItemModifier(
            id = id.orEmpty(),
            name = name.orEmpty(),
            minimumOptions = minimumOptions ?: 0,
            maximumOptions = maximumOptions ?: 0,
            maxQuantity = maxQuantity ?: 0,
            isRequired = isRequired ?: false,
            isMulti = isMulti ?: false,
            modifierOptions = modifierOptions.orEmpty().map { it.toModifierOption() }.toCollection(ArrayList()),
        )
    }
}
