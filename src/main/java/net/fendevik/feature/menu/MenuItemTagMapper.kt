package net.fendevik.feature.menu

import net.fendevik.feature.menu.data.remote.dto.getMenuList.MenuItemTagDto

/**
 * Null fields become empty strings; the menu list sends no tag options, so the list is empty.
 */
fun MenuItemTagDto.toDomain(): MenuOption {
    return MenuOption(
        id = id.orEmpty(),
        name = name.orEmpty(),
        tagOptions = ArrayList()
    )
}
