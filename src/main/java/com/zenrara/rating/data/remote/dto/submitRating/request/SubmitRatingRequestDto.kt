/*
 * Models the JSON body sent when a rating is submitted.
 */
package com.zenrara.rating.data.remote.dto.submitRating.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields left at their null default are left out of the encoded JSON unless the Json instance
 * enables encodeDefaults.
 */
@Serializable
internal data class SubmitRatingRequestDto(
    @SerialName("stars") val stars: Double? = null,
    @SerialName("suggestions") val suggestions: List<Long>? = null,
    @SerialName("comment") val comment: String? = null,
)
