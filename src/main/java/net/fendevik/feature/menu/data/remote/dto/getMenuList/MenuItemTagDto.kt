package net.fendevik.feature.menu.data.remote.dto.getMenuList

import kotlinx.serialization.Serializable

/**
 * A tag of a menu item as the menu list sends it; absent keys decode as null.
 */
@Serializable
class MenuItemTagDto(
    val id: String? = null,
    val name: String? = null,
)
