/*
 * Handles each new PagingData for a query: it first marks the screen as loaded with results,
 * applying the copy atomically through update, then publishes the data to groceriesPagingState.
 */
package net.fendevik.feature.search

import androidx.paging.PagingData
import kotlinx.coroutines.flow.update

class SearchQueryPagingCollector(
    private val viewModel: SearchViewModel,
    private val query: String,
) : suspend (PagingData<Any>) -> Unit {
    override suspend fun invoke(pagingData: PagingData<Any>) {
        viewModel.uiState.update { searchScreenState ->
            searchScreenState.copy(null, query, isLoading = false, hasResults = true)
        }
        viewModel.groceriesPagingState.value = pagingData
    }
}
