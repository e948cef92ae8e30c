/*
 * Holds one menu list entry decoded by kotlinx.serialization, reusing the tag type, allergen and
 * nutrition DTOs from the item details package.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuList

import kotlinx.serialization.Serializable
import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.AllergensResponseDto
import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.NutritionFactsResponseDto
import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.TagTypeResponseDto

/**
 * Each property defaults to null, so a JSON object with missing keys still decodes, and readers
 * must null-check every field.
 */
@Serializable

class MenuItemDto(
    val itemId: String? = null,
    val itemName: String? = null,
    val description: String? = null,
    val price: Double? = null,
    val originalPrice: Double? = null,
    val image: String? = null,
    val tags: List<MenuItemTagDto>? = null,
    val metadataHolder: MenuItemMetadataHolderDto? = null,
    val tagTypes: List<TagTypeResponseDto>? = null,
    val allergens: List<AllergensResponseDto>? = null,
    val nutritionFacts: List<NutritionFactsResponseDto>? = null,
)
