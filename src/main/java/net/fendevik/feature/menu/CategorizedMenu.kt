package net.fendevik.feature.menu

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * LinkedHashMap iterates headerIndexMap in insertion order.
 */
class CategorizedMenu(
    val branchInfo: BranchSummary,
    val categoryList: ArrayList<MenuCategory2>,
    val menuItemsWithHeaders: ArrayList<Any>,
    val headerIndexMap: LinkedHashMap<Any, Any>
)
