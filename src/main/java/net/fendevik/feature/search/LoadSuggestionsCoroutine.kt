/*
 * Asks the remote search source to load suggestions for the view model.
 */
package net.fendevik.feature.search

class LoadSuggestionsCoroutine(private val viewModel: SearchViewModel) {
  suspend operator fun invoke() = viewModel.searchRepository.remoteSource.loadSuggestions()
}
