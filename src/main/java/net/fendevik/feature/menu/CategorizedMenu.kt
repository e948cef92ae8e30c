package net.fendevik.feature.menu

/**
 * headerIndexMap maps a category index to the position of its header in menuItemsWithHeaders.
 */
class CategorizedMenu(
    val branchInfo: BranchSummary,
    val categoryList: List<StoreMenuCategory>,
    val menuItemsWithHeaders: List<MenuEventBase>,
    val headerIndexMap: Map<Int, Int>
)
