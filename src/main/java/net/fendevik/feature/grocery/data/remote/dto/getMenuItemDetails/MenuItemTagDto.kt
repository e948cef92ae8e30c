/*
 * Decoded menu item tag; its option list is read from the JSON key "options" into tagOptions.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MenuItemTagDto(
    val id: String? = null,
    val name: String? = null,
    @SerialName("options")
    val tagOptions: List<TagOptionDto2>? = null
)
