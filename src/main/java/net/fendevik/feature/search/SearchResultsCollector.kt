/*
 * Copies each collected list into the UI state and stores an empty list for null.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.update

class SearchResultsCollector(private val viewModel: SearchViewModel) {
  suspend fun collect(items: List<Any>?) = viewModel.uiState.update { it.copy(items = items ?: emptyList()) }
}
