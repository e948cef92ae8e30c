/*
 * Carries a branch's current and next shift times and status flags from JSON; every field defaults
 * to null, so absent keys still decode.
 */
package net.fendevik.feature.grocery.data.remote.dto.getNearestStore

import kotlinx.serialization.Serializable

@Serializable
data class BranchTimingStatusResponseDto(
  val branchStatus: Int? = null,
  val currentShiftTime: BranchShiftTimeDto? = null,
  val isClosedSoon: Boolean? = null,
  val isComingSoon: Boolean? = null,
  val isNew: Boolean? = null,
  val nextShiftTime: BranchShiftTimeDto? = null,
)
