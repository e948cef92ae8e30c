package net.fendevik.feature.search

/**
 * Each instance is bound to one query, so deleting another needs a new one.
 */
class ClearRecentSearchCoroutine(private val viewModel: SearchViewModel2, private val query: String) {
  suspend operator fun invoke() = viewModel.searchRepository.remoteSource.deleteRecentSearch(query)
}
