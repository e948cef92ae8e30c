/*
 * UI state for the eligibility check: a result that stays null until known, a loading flag, and an
 * optional error.
 */
package net.fendevik.shakewin.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class IsEligibleToPlayShakeWinState(
    val isEligible: Boolean? = null,
    val isLoading: Boolean = false,
    val error: ApiError? = null
)
