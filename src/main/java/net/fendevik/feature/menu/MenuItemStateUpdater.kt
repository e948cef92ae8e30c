package net.fendevik.feature.menu

import kotlinx.coroutines.flow.update

/**
 * update applies the copy atomically and retries if another writer changes the state meanwhile.
 */
class MenuItemStateUpdater(private val viewModel: StoreMenuViewModel) {
    // Clears the loading flag, leaving the rest of the state as it is
    fun run() {
        viewModel.uiState.update { currentState ->
            currentState.copy(isLoading = false)
        }
    }
}
