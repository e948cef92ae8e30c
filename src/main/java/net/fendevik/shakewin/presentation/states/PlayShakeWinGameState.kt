/*
 * UI state for a game play: a loading flag, the reward once received, and an optional API error.
 */
package net.fendevik.shakewin.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.shakewin.domain.model.PlayShakeWinGameReward

data class PlayShakeWinGameState(
    val isLoading: Boolean = false,
    val playShakeWinReward: PlayShakeWinGameReward? = null,
    val error: ApiError? = null,
)
