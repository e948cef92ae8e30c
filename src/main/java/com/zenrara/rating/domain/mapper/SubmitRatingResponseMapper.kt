/*
 * Builds the domain submit-rating response from the DTO and fills gaps with defaults. The mapper
 * holds the submitted rating because the fallback message depends on it.
 */
package com.zenrara.rating.domain.mapper

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.rating.data.remote.dto.submitRating.response.SubmitRatingResponseDto
import com.zenrara.rating.domain.model.SubmitRatingResponse

internal class SubmitRatingResponseMapper(private val rating: Double) {
  fun toSubmitRatingResponse(apiDTO: SubmitRatingResponseDto): SubmitRatingResponse {
    // A missing showInAppRating defaults to false, but a missing showSuccessDialog defaults to
    // true. An absent successMessage is replaced by TextFormatter.chooseByLocale applied to one of
    // two string pairs. A rating of exactly 5.0 picks the first pair, and any other value, such as
    // 4.5, picks the second. The comparison is exact, so 4.9999 also gets the second.
    return SubmitRatingResponse(
      showInAppRating = apiDTO.showInAppRating ?: false,
      showSuccessDialog = apiDTO.showSuccessDialog ?: true,
      successMessage = apiDTO.successMessage
        ?: if (rating == 5.0) TextFormatter.chooseByLocale(
          "We're glad you had a great experience",
          "\u0633\u0639\u064a\u062f\u064a\u0646 \u0623\u0646 \u062a\u062c\u0631\u0628\u062a\u0643 \u0641\u064a Acme \u0643\u0627\u0646\u062a \u0631\u0627\u0626\u0639\u0629",
        ) else
          TextFormatter.chooseByLocale(
            "Thank you for your feedback!\nWe'll continue working to meet your expectations",
            "\u0634\u0643\u0631\u0627 \u0644\u0643 \u0648 \u0646\u0642\u062f\u0631 \u0644\u0643 \u062a\u0642\u064a\u064a\u0645\u0643\n\u0631\u0623\u064a\u0643 \u0641\u064a \u0645\u062d\u0644 \u0627\u0644\u0627\u0639\u062a\u0628\u0627\u0631\u060c \u0648\u0628\u064a\u0633\u0627\u0639\u062f\u0646\u0627 \u0641\u064a \u062a\u062d\u0633\u064a\u0646 \u062a\u062c\u0631\u0628\u062a\u0643",
          )
    )
  }
}
