/*
 * Carries one selected option value decoded by kotlinx.serialization from menu item details data;
 * every field is a nullable String defaulting to null, so a missing key decodes as null.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys "variantOptionId" and "varaintOptionId" fill two separate properties, and three
 * properties read "varaint…" keys that differ from their Kotlin names, so renaming a property must
 * keep its SerialName.
 */
@Serializable
class SelectedOptionValueDto(
    @SerialName("id")
    val id: String? = null,
    @SerialName("variantOptionId")
    val variantOptionId: String? = null,
    @SerialName("varaintOptionId")
    val varaintOptionId: String? = null,
    @SerialName("variantName")
    val variantName: String? = null,
    @SerialName("sizeId")
    val sizeId: String? = null,
    @SerialName("sizeName")
    val sizeName: String? = null,
    @SerialName("varaintOptionName")
    val variantOptionName: String? = null,
    @SerialName("varaintOptionValueId")
    val variantOptionValueId: String? = null,
    @SerialName("varaintOptionValueName")
    val variantOptionValueName: String? = null
)
