/*
 * Holds a branch's currency and status; a missing key decodes as null.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuList

import kotlinx.serialization.Serializable

@Serializable
class BranchInfoDto(
    val currency: String? = null,
    val branchStatus: String? = null
)
