/*
 * One branch listed in a coupon; a missing branchId or branchName decodes as null.
 */
package net.fendevik.feature.menu.data.remote.dto.getStoreCoupons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CouponsBranchDto(
    @SerialName("branchId") val branchId: Int? = null,
    @SerialName("branchName") val branchName: String? = null,
)
