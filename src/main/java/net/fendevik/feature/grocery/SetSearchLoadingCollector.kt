/*
 * Puts the view model into search loading by setting isSearchLoading and clearing isSearching in
 * one atomic state update; nothing is emitted to the receiver.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

suspend fun FlowCollector<GroceryUiState>.setSearchLoadingCollector(
    viewModel: GroceryViewModel,
) {
    viewModel.uiState.update { currentState ->
        currentState.copy(
            isSearchLoading = true,
            isSearching = false
        )
    }
}
