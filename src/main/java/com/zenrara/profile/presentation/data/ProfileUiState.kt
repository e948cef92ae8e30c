/*
 * Sealed profile UI state; Initial is a singleton case that carries no data.
 */
package com.zenrara.profile.presentation.data

sealed class ProfileUiState {
    object Initial : ProfileUiState()
}
