/*
 * Pairs branch info with the category list; absent keys leave either null.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuList

import kotlinx.serialization.Serializable

@Serializable
class MenuCategoryListContentDto(
    val branchInfo: BranchInfoDto? = null,
    val categoryList: List<MenuCategoryDto>? = null
)
