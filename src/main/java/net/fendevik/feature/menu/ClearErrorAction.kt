package net.fendevik.feature.menu

import kotlinx.coroutines.flow.update

class ClearErrorAction(private val viewModel: MenuItemViewModel) {
    suspend operator fun invoke() {
        // Marks the details as loading and leaves the stored error value unchanged.
        viewModel.uiState.update { it.copy(isLoading = true) }
    }
}
