/*
 * Serializable data class pairing a nullable rating with the reservation id it rates.
 */
package net.fendevik.tablereservation.data.remote.model.submitRating.request

import kotlinx.serialization.Serializable

@Serializable
data class SubmitRatingRequestDto(
    val rating: Double? = null,
    val reservationId: String? = null
)
