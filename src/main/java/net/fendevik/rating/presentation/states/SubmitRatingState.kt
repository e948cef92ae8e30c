/*
 * Holds the screen state of a rating submission: the result, an error message and a loading flag.
 */
package net.fendevik.rating.presentation.states

import net.fendevik.rating.data.model.request.SubmitRating

data class SubmitRatingState(
    val submitRatingResponse: SubmitRating? = null,
    val error: String? = null,
    val isLoading: Boolean = false
)
