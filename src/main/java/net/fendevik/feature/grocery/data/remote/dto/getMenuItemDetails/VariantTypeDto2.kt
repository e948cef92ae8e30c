/*
 * Describes one variant type and its option values, reusing ModifierOptionDto for each value.
 * Absent fields decode as null.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As in the classes above, the serial name drops the trailing 2.
 */
@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.VariantTypeDto")
class VariantTypeDto2(
    val variantOptionId: String? = null,

    val variantOptionName: String? = null,

    val variantOptionValues: List<ModifierOptionDto>? = null
)
