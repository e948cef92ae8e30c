/*
 * Runs a search for one query. It builds a paged results flow cached in the view model's scope,
 * wraps it in SearchResultsFlow, sends errors to ErrorStateCollector and hands each PagingData to
 * SearchQueryPagingCollector.
 */
package net.fendevik.feature.search

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import net.fendevik.core.common.extensions.catchError

class SearchPagingFlowLambda(
    private val viewModel: SearchViewModel,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pagingFlow = viewModel.searchRepository
            .getPagedResults(query, 2, RemoteSearchFactory)
            .cachedIn(viewModel.viewModelScope)
            .onEach(ClearStateCollector(viewModel))
        SearchResultsFlow(pagingFlow, viewModel, query)
            .catchError(ErrorStateCollector(viewModel))
            .collectLatest(SearchQueryPagingCollector(viewModel, query))
    }
}
