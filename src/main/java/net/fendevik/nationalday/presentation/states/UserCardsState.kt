/*
 * UI state for the user's cards: the response, an API error and a loading flag, all unset by
 * default.
 */
package net.fendevik.nationalday.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.nationalday.domain.model.UserCardsResponse

data class UserCardsState(
    val userCardsResponse: UserCardsResponse? = null,
    val error: ApiError? = null,
    val isLoading: Boolean = false
)
