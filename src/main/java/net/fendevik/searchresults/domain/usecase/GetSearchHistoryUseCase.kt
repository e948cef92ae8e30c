package net.fendevik.searchresults.domain.usecase

import net.fendevik.searchresults.domain.repository.SearchRepository

class GetSearchHistoryUseCase(
    private val searchHistoryRpo: SearchRepository
) {
    /**
     * Returns whatever the repository gives back, without any mapping.
     */
    suspend operator fun invoke() = searchHistoryRpo.getSearchHistory()
}
