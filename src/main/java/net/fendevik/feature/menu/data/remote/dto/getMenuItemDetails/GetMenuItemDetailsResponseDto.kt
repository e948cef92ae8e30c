package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.Serializable

/**
 * The item details answer: the item under content; absent fields decode to null.
 */
@Serializable
class GetMenuItemDetailsResponseDto(
    val content: ItemDetailsContentDto? = null,
    val message: String? = null,
    val statusCode: Int? = null,
)
