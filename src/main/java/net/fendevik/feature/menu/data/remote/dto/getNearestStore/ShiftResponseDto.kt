/*
 * Carries a shift's raw start time, end time and title from JSON; each absent key decodes as null.
 */
package net.fendevik.feature.menu.data.remote.dto.getNearestStore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShiftResponseDto(

    @SerialName("endTime")
    val endTime: String? = null,

    @SerialName("startTime")
    val startTime: String? = null,

    @SerialName("title")
    val title: String? = null,

    )
