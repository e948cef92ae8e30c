/*
 * Passes one query unchanged to the repository's suspending addToSearchHistory call and returns
 * nothing.
 */
package net.fendevik.searchresults.domain.usecase

import net.fendevik.searchresults.domain.repository.SearchRepository

class AddToSearchHistoryUseCase(
    private val searchHistoryRpo: SearchRepository
) {
    suspend operator fun invoke(query: String) {
        searchHistoryRpo.addToSearchHistory(query)
    }
}
