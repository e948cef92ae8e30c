/*
 * Holds one branch schedule from the response: a list of schedule entries and the schedule type,
 * as a number and its labels, all nullable.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.Serializable

@Serializable
data class BranchScheduleDto(
    val id: Long? = null,
    val branchScheduleDays: List<BranchScheduleEntryDto>? = null,
    val scheduleType: Int? = null,
    val scheduleTypeString: String? = null,
    val arabicScheduleTypeString: String? = null,
    val englishScheduleTypeString: String? = null,
)
