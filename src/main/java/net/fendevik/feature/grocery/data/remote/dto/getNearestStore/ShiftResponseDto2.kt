/*
 * Holds one shift's title and its start and end times as unparsed strings; every field defaults to
 * null, so absent keys still decode.
 */
package net.fendevik.feature.grocery.data.remote.dto.getNearestStore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized and printed under the name ShiftResponseDto
@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getNearestStore.ShiftResponseDto")
data class ShiftResponseDto2(
    val endTime: String? = null,
    val startTime: String? = null,
    val title: String? = null,
) {
    /**
     * Null fields print as null.
     */
    override fun toString(): String =
        "ShiftResponseDto(endTime=$endTime, startTime=$startTime, title=$title)"
}
