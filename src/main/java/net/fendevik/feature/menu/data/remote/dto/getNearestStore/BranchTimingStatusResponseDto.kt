/*
 * Decodes a branch's timing status: a status code, three flags and the current and next shifts as
 * BranchShiftTimeDto, all optional.
 */
package net.fendevik.feature.menu.data.remote.dto.getNearestStore

import kotlinx.serialization.Serializable

@Serializable
data class BranchTimingStatusResponseDto(
    val branchStatus: Int? = null,
    val currentShiftTime: BranchShiftTimeDto? = null,
    val isClosedSoon: Boolean? = null,
    val isComingSoon: Boolean? = null,
    val isNew: Boolean? = null,
    val nextShiftTime: BranchShiftTimeDto? = null
)
