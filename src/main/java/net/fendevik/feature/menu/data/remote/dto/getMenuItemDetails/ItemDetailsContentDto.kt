/*
 * Carries one menu item's decoded JSON content: scalar fields (name, description, image, price,
 * preparation time and ordering flags) plus nested lists of modifiers, variants, variant options,
 * tags, tag types, allergens and nutrition facts, each decoded through its own DTO type; the tag
 * list reuses the menu-list tag DTO.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.feature.menu.data.remote.dto.getMenuList.MenuItemTagDto

@Serializable
class ItemDetailsContentDto(
    @SerialName("description")
    val description: String? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("isLiveOrder")
    val isLiveOrder: Boolean? = null,
    @SerialName("isPickedUp")
    val isPickedUp: Boolean? = null,
    @SerialName("isScheduling")
    val isScheduling: Boolean? = null,
    @SerialName("itemId")
    val itemId: String? = null,
    @SerialName("itemName")
    val itemName: String? = null,
    @SerialName("markAsIds")
    val markAsIds: List<String>? = null,
    @SerialName("metadataHolder")
    val metadataHolder: MetadataHolderDto? = null,
    @SerialName("modifiers")
    val modifiers: List<MenuModifierDto>? = null,
    @SerialName("preparationTimeInMinutes")
    val preparationTimeInMinutes: Int? = null,
    @SerialName("price")
    val price: Double? = null,
    @SerialName("tags")
    val tags: List<MenuItemTagDto>? = null,
    @SerialName("variantOptions")
    val variantOptions: List<VariantTypeDto>? = null,
    @SerialName("variants")
    val variants: List<MenuItemVariantDto>? = null,
    @SerialName("tagTypes")
    val tagTypes: List<TagTypeResponseDto>? = null,
    @SerialName("allergens")
    val allergens: List<AllergensResponseDto>? = null,
    @SerialName("nutritionFacts")
    val nutritionFacts: List<NutritionFactsResponseDto>? = null
)
