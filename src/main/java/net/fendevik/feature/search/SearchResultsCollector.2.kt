/*
 * On each PagingData emission, clears any error, records the query and sets showResults, then
 * publishes the data through _restaurantItemsPaging after that state update.
 */
package net.fendevik.feature.search

import androidx.paging.PagingData
import kotlinx.coroutines.flow.update

internal class SearchResultsCollector(
    private val viewModel: SearchViewModel,
    private val query: String,
) : suspend (PagingData<*>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<*>) {
        viewModel._uiState.update {
            it.copy(error = null, query = query, isSearching = false, showResults = true)
        }
        viewModel._restaurantItemsPaging.value = pagingData
    }
}
