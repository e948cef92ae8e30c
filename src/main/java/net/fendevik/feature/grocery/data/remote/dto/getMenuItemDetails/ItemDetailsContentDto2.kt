/*
 * Describes one menu item's details as the remote API sends them: text, image, price, preparation
 * time and order flags, plus nested lists of modifiers, tags, variants and variant options. Every
 * property defaults to null, so a payload missing any key still decodes.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name drops the 2 suffix from the class name.
 */
@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.ItemDetailsContentDto")
data class ItemDetailsContentDto2(
    val description: String? = null,
    val image: String? = null,
    val isLiveOrder: Boolean? = null,
    val isPickedUp: Boolean? = null,
    val isScheduling: Boolean? = null,
    val itemId: String? = null,
    val itemName: String? = null,
    val markAsIds: List<String>? = null,
    val metadataHolder: MetadataHolderDto? = null,
    val modifiers: List<MenuModifierDto>? = null,
    val preparationTimeInMinutes: Int? = null,
    val price: Double? = null,
    val tags: List<MenuItemTagDto>? = null,
    val variantOptions: List<VariantTypeDto2>? = null,
    val variants: List<MenuItemVariantDto>? = null,
)
