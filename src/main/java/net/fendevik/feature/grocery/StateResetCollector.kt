/*
 * Puts the grocery view model's UI state into loading, leaving every other field as it was.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.update

class StateResetCollector(
    private val viewModel: GroceryViewModel
) {

    suspend fun resetState() {
        viewModel.uiState.update { it.copy(isLoading = true) }
    }
}
