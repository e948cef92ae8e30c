/*
 * Decodes a branch's timing status via kotlinx.serialization, nesting the current and next shift
 * times as BranchShiftTimeDto2 values.
 */
package net.fendevik.feature.home.data.remote.dto.getRestaurantsList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so any missing key decodes as null.
 */
@Serializable
data class BranchTimingStatusResponseDto(
    @SerialName("branchStatus")
    val branchStatus: Int? = null,
    @SerialName("currentShiftTime")
    val currentShiftTime: BranchShiftTimeDto2? = null,
    @SerialName("isClosedSoon")
    val isClosedSoon: Boolean? = null,
    @SerialName("isComingSoon")
    val isComingSoon: Boolean? = null,
    @SerialName("isNew")
    val isNew: Boolean? = null,
    @SerialName("nextShiftTime")
    val nextShiftTime: BranchShiftTimeDto2? = null,
)
