/*
 * Decoded size option of a menu item; each field becomes null when its key is absent.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.Serializable

@Serializable
class MenuItemSizeDto(
    val calories: Double? = null,
    val price: Double? = null,
    val variantOptionValueId: String? = null,
    val variantOptionValueName: String? = null
)
