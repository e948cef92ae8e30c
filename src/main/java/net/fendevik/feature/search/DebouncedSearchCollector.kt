/*
 * Passes each query that stays unchanged for 500 ms and differs from the last one to
 * SearchQueryCollector.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class DebouncedSearchCollector(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.queryFlow
            .debounce(500L)
            .distinctUntilChanged()
            .collectLatest { item ->
            SearchQueryCollector(viewModel).emit(item)
        }
    }
}
