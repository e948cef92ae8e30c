package net.fendevik.feature.home

import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import net.fendevik.core.common.extensions.catchError

@Suppress("KDocMissingDocumentation")
class PagingFlowCollector(
    private val owner: HomeStateHolder,
    private val tab: VerticalTabType,
    private val categories: List<String?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val pagingFlow = owner.restaurantsRepository.getNearestRestaurantsPager(tab.id, categories)
        // Cached in owner.coroutineScope, so loaded pages live with the owner's scope.
        val cached = pagingFlow.cachedIn(owner.coroutineScope)
        val withPageUpdates = cached.onEach(PagingDataLoadedHandler(owner, tab)::invoke)
        val withErrors = withPageUpdates.catchError(PagingErrorHandler(owner, tab)::invoke)
        // When newer paging data arrives, collectLatest cancels the PagingDataCollector call still
        // running.
        withErrors.collectLatest(PagingDataCollector(owner, tab)::invoke)
    }
}
