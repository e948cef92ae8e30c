/*
 * Each helper runs the action only when the UiState is the matching Empty, Error or Loading case,
 * and passes in the state itself. Any other state does nothing.
 */
package com.zenrara.core.ui.common

import com.zenrara.core.utilities.view.UiState

fun UiState.ifEmpty(action: (UiState) -> Unit) {
    if (this is UiState.Empty) {
        action(this)
    }
}

fun UiState.ifError(action: (UiState) -> Unit) {
    if (this is UiState.Error) {
        action(this)
    }

}

fun UiState.ifLoading(action: (UiState) -> Unit) {
    if (this is UiState.Loading) {
        action(this)
    }
}
