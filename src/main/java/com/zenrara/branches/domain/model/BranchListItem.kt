/*
 * Describes a branch for list display: its distance, open and express flags, parent store, order
 * types and a two-level industry tree.
 */
package com.zenrara.branches.domain.model

data class BranchListItem(
    val id: Long,
    val name: String,
    val logoURL: String,
    val distance: Double,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val storeId: Long,
    val storeName: String,
    val industries: List<Industry>,
    val orderTypes: List<Branch.OrderType.OrderType>,
) {
    /**
     * Each industry has English and Arabic names and its own list of subindustries.
     */
    data class Industry(
        val id: Long,
        val arabicName: String,
        val englishName: String,
        val subIndustries: List<SubIndustry>,
    )

    data class SubIndustry(
        val id: Long,
        val arabicName: String,
        val englishName: String,
    )
}
