/*
 * Describes one menu category; its item list is read from the JSON key "products", and any missing
 * field decodes as null.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MenuCategoryDto(
    val categoryId: String? = null,
    val categoryName: String? = null,
    @SerialName("products") val menuList: List<MenuItemDto>? = null
)
