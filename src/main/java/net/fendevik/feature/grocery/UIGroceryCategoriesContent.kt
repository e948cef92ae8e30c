package net.fendevik.feature.grocery

/**
 * Groups a branch's category modifiers with that branch's info as one content value.
 */
data class UIGroceryCategoriesContent(
    val categoryList: ArrayList<MenuModifier>,
    val branchInfo: BranchInfo
)
