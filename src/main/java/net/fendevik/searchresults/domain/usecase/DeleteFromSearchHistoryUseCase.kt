/*
 * Removes a single query from search history by passing it unchanged to the repository's
 * suspending delete call.
 */
package net.fendevik.searchresults.domain.usecase

import net.fendevik.searchresults.domain.repository.SearchRepository

class DeleteFromSearchHistoryUseCase(
    private val searchHistoryRpo: SearchRepository
) {
    suspend operator fun invoke(query: String) {
        searchHistoryRpo.deleteFromSearchHistory(query)
    }
}
