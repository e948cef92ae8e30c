/*
 * Domain outcome of a submission: which dialogs to show and what message.
 */
package com.zenrara.rating.domain.model

data class SubmitRatingResponse(
  val showInAppRating: Boolean,
  val showSuccessDialog: Boolean,
  val successMessage: String
)
