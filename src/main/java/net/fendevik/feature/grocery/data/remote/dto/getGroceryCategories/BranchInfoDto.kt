/*
 * Serializable holder of a branch's currency and status, each null when missing.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryCategories

import kotlinx.serialization.Serializable

@Serializable
class BranchInfoDto(
    val currency: String? = null,
    val branchStatus: String? = null,
)
