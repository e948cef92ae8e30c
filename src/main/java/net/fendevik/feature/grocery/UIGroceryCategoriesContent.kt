package net.fendevik.feature.grocery

import net.fendevik.core.ui.presentation.data.UIGroceryCategory

/**
 * Groups a branch's categories with that branch's info as one content value.
 */
data class UIGroceryCategoriesContent(
    val categoryList: List<UIGroceryCategory>,
    val branchInfo: BranchInfo
)
