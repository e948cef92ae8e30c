/*
 * Holds one day of a branch's schedule as decoded from JSON: a numeric day, three text labels for
 * it, its opening-hour ranges and a closed flag.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON object that lacks any of these keys still decodes.
 */
@Serializable
data class BranchScheduleEntryDto(
    @SerialName("day")
    val day: Int? = null,
    @SerialName("dayString")
    val dayString: String? = null,
    @SerialName("arabicDayString")
    val arabicDayString: String? = null,
    @SerialName("englishDayString")
    val englishDayString: String? = null,
    @SerialName("branchScheduleOpeningHours")
    val openingHours: List<ScheduleOpenHoursDto>? = null,
    @SerialName("isClosed")
    val isClosed: Boolean? = null
)
