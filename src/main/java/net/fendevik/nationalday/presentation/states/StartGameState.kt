/*
 * UI state for starting a game. Its fields are var, so they can be changed in place, unlike the
 * other state classes.
 */
package net.fendevik.nationalday.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.nationalday.domain.model.StartGame

data class StartGameState(
    var userCardsResponse: StartGame? = null,
    var error: ApiError? = null,
    var isLoading: Boolean = false
)
