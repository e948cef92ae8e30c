/*
 * Serializable shift window with day-of-week bounds and start and end time strings; any key absent
 * from the input decodes to its null default.
 */
package net.fendevik.feature.grocery.data.remote.dto.getNearestStore

import kotlinx.serialization.Serializable

@Serializable
data class BranchShiftTimeDto(
    val dayOfWeekEndAt: Int? = null,
    val dayOfWeekStartAt: Int? = null,
    val endTime: String? = null,
    val startTime: String? = null
)
