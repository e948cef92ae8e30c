/*
 * Branch id and name, set to 0 and empty when missing.
 */
package net.fendevik.coupons.domain.model

data class CouponsBranch(
    val branchId: Int,
    val branchName: String
)
