/*
 * Pairs a branch's numeric id with its display name.
 */
package net.fendevik.feature.menu

data class UICouponsBranch(
    val branchId: Int,
    val branchName: String,
)
