/*
 * Decodes one variant option with its values, each value decoded as a MenuItemSizeDto; when the
 * key is missing, the values list is null rather than empty.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VariantTypeDto(
    @SerialName("variantOptionId")
    val variantOptionId: String? = null,
    @SerialName("variantOptionName")
    val variantOptionName: String? = null,
    @SerialName("variantOptionValues")
    val variantOptionValues: List<MenuItemSizeDto>? = null
)
