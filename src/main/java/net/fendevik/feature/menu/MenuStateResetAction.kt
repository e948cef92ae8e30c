package net.fendevik.feature.menu

import kotlinx.coroutines.flow.update

internal class MenuStateResetAction(private val viewModel: StoreMenuViewModel) {
    /**
     * update retries on concurrent writes, so other state fields changed meanwhile are kept.
     */
    suspend fun invoke() {
        // Marks the menu state as loading
        viewModel.uiState.update { it.copy(isLoading = true) }
    }
}
