/*
 * Names one branch a coupon lists; both fields default to null, so absent JSON keys still decode.
 */
package net.fendevik.feature.grocery.data.remote.dto.getStoreCoupons

import kotlinx.serialization.Serializable

@Serializable
class CouponsBranchDto(
    val branchId: Int?=null,
    val branchName:String?=null,
)
