/*
 * Pairs a count with its cart lines, each keyed by an item ID and an optional variant ID.
 */
package com.zenrara.branches.domain.model

data class BranchItemsCount(
    val id: Long,
    val count: Int,
    val branchCartItems: List<BranchCartItem>,
) {
    data class BranchCartItem(
        val itemId: String,
        val variantId: String?,
        val quantity: Int,
    )
}
