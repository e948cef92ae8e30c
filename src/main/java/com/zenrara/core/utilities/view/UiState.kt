/*
 * Load states for a screen; Error carries a message and a retry action.
 */
package com.zenrara.core.utilities.view

sealed class UiState {
    data object Idle: UiState()
    data object Loading: UiState()
    data object Empty : UiState()
    data class Error(val message: String, val retry: () -> Unit): UiState()
}
