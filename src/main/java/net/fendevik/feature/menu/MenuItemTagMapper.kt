package net.fendevik.feature.menu

import net.fendevik.feature.menu.data.remote.dto.getMenuList.MenuItemTagDto

/**
 * Null fields become empty strings, and null tagOptions become an empty list.
 */
fun MenuItemTagDto.toDomain(): MenuOption2 {
    return MenuOption2(
        id = id.orEmpty(),
        name = name.orEmpty(),
        tagOptions = tagOptions.orEmpty().map {
            MenuTagOption(it.name.orEmpty())
        }
    )
}
