/*
 * Serializable size option of a menu item; each field defaults to null, so missing JSON keys still
 * decode.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.Serializable

@Serializable
class MenuItemSizeDto(
    val calories: Double? = null,
    val price: Double? = null,
    val variantOptionValueId: String? = null,
    val variantOptionValueName: String? = null,
)
