/*
 * Copies a submit-rating response into SubmitRating, putting "" in place of a null data or message
 * and false in place of a null ok, so this mapping never throws.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.model.submitRating.response.SubmitRatingResponseDto
import net.fendevik.tablereservation.domain.model.SubmitRating

class RatingResponseMapper {
    fun mapRatingResponse(apiDTO: SubmitRatingResponseDto): SubmitRating {
        return SubmitRating(
            data = apiDTO.data ?: "",
            message = apiDTO.message ?: "",
            ok = apiDTO.ok ?: false,
        )
    }
}
