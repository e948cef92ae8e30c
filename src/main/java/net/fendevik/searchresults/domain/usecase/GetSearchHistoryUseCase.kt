/*
 * Returns the repository's search history cast to a Flow of string lists; the cast is unchecked
 * because generic element types are erased at runtime.
 */
package net.fendevik.searchresults.domain.usecase

import kotlinx.coroutines.flow.Flow
import net.fendevik.searchresults.domain.repository.SearchRepository

class GetSearchHistoryUseCase(
    private val searchHistoryRpo: SearchRepository
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() = searchHistoryRpo.getSearchHistory() as Flow<List<String>>
}
