/*
 * Branch id and name pair; as a data class, it compares by value.
 */
package net.fendevik.feature.grocery

data class UICouponsBranch(
    val branchId: Int,
    val branchName: String,
)
