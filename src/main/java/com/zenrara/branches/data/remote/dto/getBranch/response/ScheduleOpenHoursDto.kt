/*
 * One opening-hours range within a schedule day, with start and end kept as unparsed strings that
 * are null when absent.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleOpenHoursDto(
    @SerialName("startHour")
    val startHour: String? = null,
    @SerialName("endHour")
    val endHour: String? = null
)
