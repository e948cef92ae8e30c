/*
 * When invoked, sets the view model's search UI state to loading and clears the previous error
 * value and error flag.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SearchStateUpdater(
    private val vm: SearchViewModel,
) {
    /**
     * update reapplies the copy if the state changes concurrently, so fields written meanwhile are
     * kept.
     */
    suspend operator fun invoke(collector: FlowCollector<*>): Unit = vm.uiState.update { state -> state.copy(
        error = null,
        isLoading = true,
        isError = false,
    ) }
}
