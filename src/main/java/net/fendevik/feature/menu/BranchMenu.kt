/*
 * Pairs a branch's currency status with its ordered menu categories.
 */
package net.fendevik.feature.menu

public class BranchMenu(
    val branchInfo: CurrencyBranchStatus,
    val categoryList: List<MenuCategory>,
)
