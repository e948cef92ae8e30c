/*
 * Gson-mapped branch details that convert to a BranchInfo, with fallbacks for missing fields.
 */
package net.fendevik.newmenupage.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.newmenupage.domain.model.BranchInfo

data class BranchInfoDto(
    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("branchStatus")
    val branchStatus: String? = null,
) {

    /**
     * Missing fields get defaults, a fixed currency code and an empty status, so this mapping
     * cannot throw.
     */
    fun toDomain(): BranchInfo =
        BranchInfo(
            currency = currency ?: "SAR",
            branchStatus = branchStatus ?: "",
        )
}
