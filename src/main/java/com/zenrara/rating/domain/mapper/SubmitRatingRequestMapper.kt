/*
 * Extension that turns a domain SubmitRating into the request DTO.
 */
package com.zenrara.rating.domain.mapper

import com.zenrara.rating.data.remote.dto.submitRating.request.SubmitRatingRequestDto
import com.zenrara.rating.domain.model.SubmitRating

internal fun SubmitRating.toRequestDto(): SubmitRatingRequestDto {
  // Only the ids are sent, in list order. Names and selection flags are dropped.
  val suggestionsIds = suggestions.map { it.id }
  return SubmitRatingRequestDto(rating, suggestionsIds, comment)
}
