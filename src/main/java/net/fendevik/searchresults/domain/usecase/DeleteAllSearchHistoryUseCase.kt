/*
 * Clears all stored search history through one suspending repository call, taking no arguments and
 * returning nothing.
 */
package net.fendevik.searchresults.domain.usecase

import net.fendevik.searchresults.domain.repository.SearchRepository

class DeleteAllSearchHistoryUseCase(
    private val searchHistoryRpo: SearchRepository
) {
    suspend operator fun invoke() {
        searchHistoryRpo.deleteAllSearchHistory()
    }
}
