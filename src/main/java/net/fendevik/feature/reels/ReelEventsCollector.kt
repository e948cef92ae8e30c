package net.fendevik.feature.reels

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.common.extensions.catchError

class ReelEventsCollector(
    private val viewModel: ReelsViewModel,
    private val events: List<ReelAnalyticsEvent>
) {
    suspend fun collectEvents() {
        // The repository's IO dispatcher runs the sender; collection stays on the caller's
        // context. The sender receives a copy of the list.
        flow(ReelEventsSender(viewModel.reelsRepository, events.toList()))
            .flowOn(viewModel.reelsRepository.ioDispatcher)
            .catchError(handler = EmptyErrorHandler())
            .collect(RemovedItemsCollector(viewModel))
    }
}
