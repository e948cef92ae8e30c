/*
 * Serializable shift with a title and start and end times, each optional and null when missing
 * from the input.
 */
package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ShiftResponseDto(
    val endTime: String? = null,
    val startTime: String? = null,
    val title: String? = null
)
