/*
 * Wraps the menu-list reply: category content plus status code and message, each null when absent.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuList

import kotlinx.serialization.Serializable

@Serializable
class GetStoreMenuListResponseDto(
    val content: MenuCategoryListContentDto? = null,
    val statusCode: Int? = null,
    val message: String? = null
)
