/*
 * Serializable shift with start and end day-of-week numbers and start and end time strings.
 */
package net.fendevik.core.ui.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiBranchShiftTime(
    val dayOfWeekEndAt: Int,
    val dayOfWeekStartAt: Int,
    val endTime: String,
    val startTime: String
)
