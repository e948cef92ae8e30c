/*
 * Builds the restaurant paging flow for one tab and category list and caches it in the owner's
 * viewModelScope. Failures go to HomeErrorStateHandler, and each PagingData goes to
 * TabPagingDataCollector.
 */
package net.fendevik.feature.home

import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import net.fendevik.core.common.extensions.catchError

@Suppress("KDocMissingDocumentation")
class PagingFlowCollector(
    private val owner: HomeStateHolder2,
    private val tab: VerticalTabType,
    private val categories: List<FilterTag>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val pagingFlow = owner.listByPartnerTypeRepository.loadRestaurantsPage(tab.id, categories)
        val cached = pagingFlow.cachedIn(owner.viewModelScope)
        val withErrors = cached.catchError { HomeErrorStateHandler(owner, tab)(this, it) }
        // collectLatest cancels the previous handler once newer PagingData arrives.
        withErrors.collectLatest { TabPagingDataCollector(owner, tab)(it) }
    }
}
