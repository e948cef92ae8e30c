/*
 * Resets the search screen to its clear state, dropping any error and the empty-result flag.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.update

class ClearStateCollector(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(error = null, isClearState = true, isEmptyState = false) }
    }
}
