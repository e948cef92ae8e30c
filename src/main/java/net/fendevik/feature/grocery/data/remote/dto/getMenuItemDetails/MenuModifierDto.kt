/*
 * Holds one modifier group of a menu item as decoded by kotlinx.serialization; every field
 * defaults to null, so absent JSON keys decode without failing.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.Serializable

@Serializable
class MenuModifierDto(
	val id: String? = null,
	val isMulti: Boolean? = null,
	val isRequired: Boolean? = null,
	val maxQuantity: Int? = null,
	val maximumOptions: Int? = null,
	val minimumOptions: Int? = null,
	val modifierOptions: List<ModifierOptionDto>? = null,
	val name: String? = null,
	val status: Int? = null
)
