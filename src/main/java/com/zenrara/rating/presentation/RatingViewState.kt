/*
 * Immutable UI state for the rating flow. With its defaults it describes hidden dialogs, a 0.0
 * rating, no suggestions or comment, and a disabled submit button.
 */
package com.zenrara.rating.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.rating.domain.model.RatingSuggestion

/**
 * The last four fields carry load status. authException and error stay null until set, and isEmpty
 * and isLoading start false.
 */
data class RatingViewState(
  val showPikRatingDialog: Boolean = false,
  val showInAppRatingDialog: Boolean = false,
  val showRatingSuccessDialog: Boolean = false,
  val rating: Double = 0.0,
  val suggestions: List<RatingSuggestion> = emptyList(),
  val showSuggestionsLayout: Boolean = false,
  val comment: String = "",
  val showCommentLayout: Boolean = false,
  val successMessage: String = "",
  val isSubmitRatingButtonEnabled: Boolean = false,
  val isSubmitRatingButtonLoading: Boolean = false,

  val authException: AuthenticationException? = null,
  val error: ErrorInfo? = null,
  val isEmpty: Boolean = false,
  val isLoading: Boolean = false,
)
