/*
 * Wraps the tracking reply: a list of positions under "data", null if missing.
 */
package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackDriverResponseDto(
    val data: List<TrackDriverResponseData>? = null
)
