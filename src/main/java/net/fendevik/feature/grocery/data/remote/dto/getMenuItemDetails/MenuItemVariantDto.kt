/*
 * Decoded variant of a menu item with its price, modifiers and selected option values; absent keys
 * become null.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All seven properties are nullable, so callers must handle null for each, including isVisible.
 */
@Serializable
class MenuItemVariantDto(
    @SerialName("isVisible")
    val isVisible: Boolean? = null,
    val metadataHolder: MetadataHolderDto? = null,
    val modifiers: List<MenuModifierDto>? = null,
    val price: Double? = null,
    val selectedOptionValues: List<SelectedOptionValueDto2>? = null,
    val variantId: String? = null,
    val variantName: String? = null
)
