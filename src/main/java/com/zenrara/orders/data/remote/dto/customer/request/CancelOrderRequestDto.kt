/*
 * Serializable cancellation request body holding a numeric reason code and a nullable free-text
 * note.
 */
package com.zenrara.orders.data.remote.dto.customer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderRequestDto(
    @SerialName("Reason")
    val reason: Int,
    @SerialName("Note")
    val note: String?,
)
