/*
 * Maps a parsed branch entry to CouponsBranch, turning a missing id into 0 and a missing name into
 * an empty string.
 */
package net.fendevik.coupons.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.coupons.domain.model.CouponsBranch

data class CouponsBranchDto(
    @SerializedName("branchId") private val branchId: Int? = null,
    @SerializedName("branchName") private val branchName: String? = null
) {
    fun toDomain() = CouponsBranch(branchId = branchId ?: 0, branchName = branchName.orEmpty())
}
