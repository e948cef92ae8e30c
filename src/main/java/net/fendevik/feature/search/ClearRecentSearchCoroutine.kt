package net.fendevik.feature.search

/**
 * Each instance is bound to one query. Saving moves the query to the front of the recent searches,
 * so an older copy of it is cleared.
 */
class ClearRecentSearchCoroutine(private val viewModel: SearchViewModel, private val query: String) {
  suspend operator fun invoke() = viewModel.searchRepository.localUserSource.saveSearchHistory(query)
}
