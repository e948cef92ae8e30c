/*
 * Marks the view model's UI state as loading, keeping every other field unchanged.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.update

internal suspend fun StoreMenuViewModel.resetSearchState() {
    uiState.update { it.copy(isLoading = true) }
}
