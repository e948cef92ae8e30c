/*
 * Serializable menu item variant grouping visibility, price, metadata, modifiers and selected
 * option values; each field is nullable and defaults to null, so missing JSON keys decode as null.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MenuItemVariantDto(
    @SerialName("isVisible")
    val isVisible: Boolean? = null,
    val metadataHolder: MetadataHolderDto? = null,
    val modifiers: List<MenuModifierDto>? = null,
    val price: Double? = null,
    val selectedOptionValues: List<SelectedOptionValueDto>? = null,
    val variantId: String? = null,
    val variantName: String? = null,
)
