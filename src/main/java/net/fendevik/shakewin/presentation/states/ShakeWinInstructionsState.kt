/*
 * UI state for loading instructions: a loading flag, the instruction response when present, and an
 * optional API error.
 */
package net.fendevik.shakewin.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.shakewin.domain.model.ShakeWinInstructionResponse

data class ShakeWinInstructionsState(
    val isLoading: Boolean = false,
    val instructionResponse: ShakeWinInstructionResponse? = null,
    val error: ApiError? = null
)
