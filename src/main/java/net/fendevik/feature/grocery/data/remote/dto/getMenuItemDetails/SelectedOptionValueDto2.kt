/*
 * Holds one selected option value decoded by kotlinx.serialization. Every field is nullable with a
 * null default, so a key missing from the JSON decodes as null instead of failing.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name omits the trailing 2. The last three properties keep their Kotlin
 * names but read the varaint-spelled JSON keys, and varaintOptionId is a separate property from
 * variantOptionId.
 */
@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.SelectedOptionValueDto")
class SelectedOptionValueDto2(
    val id: String? = null,

    val variantOptionId: String? = null,

    val varaintOptionId: String? = null,
    val variantName: String? = null,
    val sizeId: String? = null,
    val sizeName: String? = null,

    @SerialName("varaintOptionName")
    val variantOptionName: String? = null,

    @SerialName("varaintOptionValueId")
    val variantOptionValueId: String? = null,

    @SerialName("varaintOptionValueName")
    val variantOptionValueName: String? = null
)
