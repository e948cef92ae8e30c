/*
 * Serializable shift window: start and end day-of-week numbers and time strings, each nullable and
 * null when absent.
 */
package net.fendevik.feature.menu.data.remote.dto.getNearestStore

import kotlinx.serialization.Serializable

@Serializable
data class BranchShiftTimeDto(
    val dayOfWeekEndAt: Int? = null,
    val dayOfWeekStartAt: Int? = null,
    val endTime: String? = null,
    val startTime: String? = null
)
