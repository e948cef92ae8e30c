/*
 * Turns the should-rate response DTO into the domain ShouldUserRate, replacing every missing field
 * with a fixed default.
 */
package com.zenrara.rating.domain.mapper

import com.zenrara.rating.data.remote.dto.shouldUserRate.response.ShouldUserRateResponseDto
import com.zenrara.rating.domain.model.RatingSuggestion
import com.zenrara.rating.domain.model.ShouldUserRate

class ShouldUserRateMapper() {
  fun toShouldUserRate(apiDTO: ShouldUserRateResponseDto): ShouldUserRate {
    // A missing flag counts as false.
    val shouldUserRate = apiDTO.shouldRate ?: false
    // A null list gives an empty list. A null id becomes Int.MIN_VALUE widened to Long
    // (-2147483648), and a null name becomes "-". Every suggestion starts unselected.
    val suggestions = apiDTO.suggestions?.map { ratingSuggestionDto ->
      RatingSuggestion(
        id = ratingSuggestionDto.id ?: Int.MIN_VALUE.toLong(),
        name = ratingSuggestionDto.name ?: "-",
        isSelected = false
      )
    } ?: emptyList()
    return ShouldUserRate(shouldUserRate, suggestions)
  }
}
