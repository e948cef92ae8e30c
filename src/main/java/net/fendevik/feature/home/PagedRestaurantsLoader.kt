/*
 * Collects the banners repository's flow once, with upstream work on the repository's IO
 * dispatcher, and writes each result into the view model's state. Before collection, the flow is
 * wrapped with a start hook and an error handler.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.common.extensions.catchError

class PagedRestaurantsLoader(
    private val viewModel: HomeStateHolder2
) {
    suspend fun load() {
        val repo = viewModel.bannersRepository
        val remindersFlow = BannersFlowCollector(repo)
            .flowOn(repo.ioDispatcher)
        val remindersWithProgressFlow = remindersFlow.onStart { ShowLoadingLambda(viewModel)(this) }.catchError { FilterErrorHandler(it, viewModel).handle() }
        // collect suspends load until the flow completes or is cancelled.
        remindersWithProgressFlow.collect(
            PartnerMappingCollector(
                FlowCollector { banners -> viewModel.updateState { it.copy(bannersList = banners, isBannersLoading = false) } }
            )
        )
    }
}
