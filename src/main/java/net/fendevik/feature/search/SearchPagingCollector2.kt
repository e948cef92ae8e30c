/*
 * Builds and collects the search result stream for query q. The repository search for q, called
 * with 0 and FetchReelsFlow.instance, is cached in the view model's scope. It is then combined
 * with a SearchPagingAction, wrapped in SearchResultsFlow and given an UpstreamEmitContinuation
 * error handler.
 */
package net.fendevik.feature.search

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import net.fendevik.core.common.extensions.catchError

class SearchPagingCollector2(
    private val vm: SearchViewModel,
    private val q: String,
) {
    suspend operator fun invoke(): Unit {
        // cachedIn keeps loaded pages in viewModelScope, so collecting again reuses them for the
        // view model's lifetime.
        val source = SearchResultsFlow(
            kotlinx.coroutines.flow.f.W(
                vm.searchRepository.search(q, 0, FetchReelsFlow.instance)
                    .cachedIn(vm.viewModelScope),
                SearchPagingAction(vm, null),
            ),
            vm,
            q,
        ).catchError(UpstreamEmitContinuation(vm, null))
        kotlinx.coroutines.flow.f.l(source, SearchEmitContinuation(this, null))
    }
}
