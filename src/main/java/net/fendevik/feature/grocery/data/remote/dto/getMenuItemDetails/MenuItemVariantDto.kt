package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode as null; SerialName keeps the "isVisible" key if the property is
 * renamed.
 */
@Serializable
internal class MenuItemVariantDto(
    @SerialName("isVisible")
    val isVisible: Boolean? = null,
    val metadataHolder: PriceDto? = null,
    val modifiers: List<ItemModifierDto>? = null,
    val price: Double? = null,
    val selectedOptionValues: List<SelectedOptionValueDto2>? = null,
    val variantId: String? = null,
    val variantName: String? = null
)
