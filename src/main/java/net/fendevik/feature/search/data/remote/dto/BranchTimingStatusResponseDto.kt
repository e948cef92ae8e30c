/*
 * Carries a branch's status flags with its current and next shift times.
 */
package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys still decode.
 */
@Serializable
data class BranchTimingStatusResponseDto(
    val branchStatus: Int? = null,
    val currentShiftTime: BranchShiftTimeDto2? = null,
    val isClosedSoon: Boolean? = null,
    val isComingSoon: Boolean? = null,
    val isNew: Boolean? = null,
    val nextShiftTime: BranchShiftTimeDto2? = null
)
