/*
 * Domain result deciding whether to ask for a rating, with suggestions.
 */
package com.zenrara.rating.domain.model

data class ShouldUserRate(
  val shouldUserRate: Boolean,
  val suggestions: List<RatingSuggestion>
)
