/*
 * Models the server's reply to a rating submission, with flags for the follow-up UI and a success
 * message.
 */
package com.zenrara.rating.data.remote.dto.submitRating.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the response decode as null instead of failing.
 */
@Serializable
internal data class SubmitRatingResponseDto(
    @SerialName("showInAppRating") val showInAppRating: Boolean? = null,
    @SerialName("showSuccessDialog") val showSuccessDialog: Boolean? = null,
    @SerialName("successMessage") val successMessage: String? = null,
)
