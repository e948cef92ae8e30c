/*
 * Holds the reply to a rating submission; its Data, Message and Ok keys map to nullable fields
 * that default to null.
 */
package net.fendevik.tablereservation.data.remote.model.submitRating.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitRatingResponseDto(
    @SerialName("Data")
    val data: String? = null,
    @SerialName("Message")
    val message: String? = null,
    @SerialName("Ok")
    val ok: Boolean? = null,
)
