/*
 * Describes one modifier group decoded by kotlinx.serialization, whose options are
 * ModifierOptionDto values from the grocery package.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.ModifierOptionDto

/**
 * Every property is nullable and defaults to null, so any absent JSON key decodes to null instead
 * of failing.
 */
@Serializable
class MenuModifierDto(
    val id: String? = null,
    @SerialName("isMulti") val isMulti: Boolean? = null,
    @SerialName("isRequired") val isRequired: Boolean? = null,
    val maxQuantity: Int? = null,
    val maximumOptions: Int? = null,
    val minimumOptions: Int? = null,
    val modifierOptions: List<ModifierOptionDto>? = null,
    val name: String? = null,
    val status: Int? = null,
)
