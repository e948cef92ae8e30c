/*
 * Holds one variant as Gson parses it and converts it into MenuItemVariant, passing its metadata,
 * modifier groups and selected option values through their own DTO converters.
 */
package net.fendevik.menudetails.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.menudetails.domain.model.MenuItemVariant

/**
 * variantId, price, metadataHolder, modifiers and selectedOptionValues are public, so callers can
 * read the raw nullable values without converting.
 */
data class MenuItemVariantDto(
    @SerializedName("variantId") val variantId: String? = null,
    @SerializedName("variantName") private val variantName: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("isVisible") private val isVisible: Boolean? = null,
    @SerializedName("metadataHolder") val metadataHolder: MetadataHolderDto? = null,
    @SerializedName("modifiers") val modifiers: List<MenuItemModifierDto>? = null,
    @SerializedName("selectedOptionValues") val selectedOptionValues: List<SelectedOptionValueDto>? = null,
) {
    /**
     * A missing price becomes 0.0 and a missing isVisible becomes false; metadataHolder stays null
     * when absent, and both lists become empty mutable lists.
     */
    fun toMenuItemVariant(): MenuItemVariant {
        return MenuItemVariant(
            variantId = variantId.orEmpty(),
            variantName = variantName.orEmpty(),
            price = price ?: 0.0,
            isVisible = isVisible ?: false,
            metadataHolder = metadataHolder?.toMetadataHolder(),
            modifiers = modifiers.orEmpty().map { it.toMenuItemModifier() }.toMutableList(),
            selectedOptionValues = selectedOptionValues.orEmpty().map { it.toDomainModel() }.toMutableList(),
        )
    }
}
