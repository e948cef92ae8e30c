/*
 * Streams remote search results into the view model state, and collectLatest drops work for a
 * superseded emission.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.collectLatest

class CollectSearchResultsCoroutine(private val viewModel: SearchViewModel) {
  suspend operator fun invoke() = viewModel.searchRepository.remoteSource.searchResults().collectLatest {
    SearchResultsCollector(viewModel).collect(it)
  }
}
