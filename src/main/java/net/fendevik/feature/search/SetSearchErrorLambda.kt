package net.fendevik.feature.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

/** Emits a search error into the UI state and ends loading. */
internal class SetSearchErrorLambda(private val viewModel: net.fendevik.feature.search.SearchViewModel) : suspend (FlowCollector<*>, FendevikError?) -> Unit {
    /**
     * A null error leaves a state that is neither loading, successful nor failed.
     */
    override suspend fun invoke(collector: FlowCollector<*>, error: FendevikError?) {
        viewModel.uiState.update { old -> old.copy(error = error, isLoading = false, isSuccess = false) }
    }
}
