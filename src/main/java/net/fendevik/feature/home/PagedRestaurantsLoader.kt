package net.fendevik.feature.home

import kotlinx.coroutines.flow.W
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.common.extensions.catchError

class PagedRestaurantsLoader(
    private val viewModel: HomeStateHolder2
) {
    suspend fun load() {
        val repo = viewModel.bannersRepository
        // The upstream runs on the repository's io dispatcher; collection stays on the caller's
        // context.
        val remindersFlow = flow(BannersFlowCollector(repo))
            .flowOn(repo.ioDispatcher)
        val remindersWithProgressFlow = catchError(remindersFlow.W(ShowLoadingLambda(viewModel)), FilterErrorHandler(viewModel))
        // Suspends until the flow completes.
        remindersWithProgressFlow.collect(PartnerMappingCollector(ListStateCollector(viewModel)))
    }
}
