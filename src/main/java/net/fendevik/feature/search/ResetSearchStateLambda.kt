package net.fendevik.feature.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Puts the search UI state into loading and clears any previous error. */
internal class ResetSearchStateLambda(private val viewModel: net.fendevik.feature.search.SearchViewModel) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        // The collector is unused; only the shared UI state changes, and old results stop counting
        // as successful.
        viewModel.uiState.update { old -> old.copy(error = null, isLoading = true, isSuccess = false) }
    }
}
