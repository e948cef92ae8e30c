/*
 * Pairs the category list with branch info; neither has a default, so decoding fails if either is
 * missing.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryCategories

import kotlinx.serialization.Serializable

@Serializable
data class GroceryCategoriesContentDto(
    val categoryList: List<GroceryCategoryDto>,
    val branchInfo: BranchInfoDto,
)
