/*
 * Serializable id and name pair for a tag option; either key may be absent and then stays null.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.TagOptionDto")
class TagOptionDto2(
    val id: Int? = null,
    val name: String? = null
)
