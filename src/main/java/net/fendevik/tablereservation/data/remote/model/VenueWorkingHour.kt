/*
 * Holds one working-hour range as raw strings; a missing key decodes as null, and data-class
 * equality compares both times.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VenueWorkingHour(
    @SerialName("EndTime")
    val endTime: String? = null,
    @SerialName("StartTime")
    val startTime: String? = null,
)
