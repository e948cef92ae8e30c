/*
 * Defines the events a rating UI can send: closing either of two dialogs, picking a suggestion,
 * setting stars or a comment, and submitting.
 */
package com.zenrara.main.presentation

import com.zenrara.rating.domain.model.RatingSuggestion

sealed class RatingEvent {
    data object DismissPikRatingDialog : RatingEvent()
    data object DismissRatingSuccessDialog : RatingEvent()
    class SuggestionSelected(val suggestion: RatingSuggestion) : RatingEvent()

    /**
     * The star value is a Double, and no range is enforced here.
     */
    class StarRatingSelected(val value: Double) : RatingEvent()
    class CommentChanged(val comment: String) : RatingEvent()
    data object SubmitRating : RatingEvent()
}
