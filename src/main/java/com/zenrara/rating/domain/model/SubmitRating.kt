/*
 * Domain input for a submission: score, chosen suggestions and free-text comment.
 */
package com.zenrara.rating.domain.model

data class SubmitRating(val rating: Double, val suggestions: List<RatingSuggestion>, val comment: String)
