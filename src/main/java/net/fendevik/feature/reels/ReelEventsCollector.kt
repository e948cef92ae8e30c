package net.fendevik.feature.reels

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.common.extensions.catchError

class ReelEventsCollector(
    private val viewModel: ReelsViewModel,
    private val events: List<ReelEvent>
) {
    suspend fun collectEvents() {
        // The repository's IO dispatcher runs the sender; collection stays on the caller's
        // context. The sender receives a copy of the list. A failed send is dropped and its events
        // stay queued for the next flush.
        flow { ReelEventsSender(viewModel.reelsRepository, events.toList()).send(this) }
            .flowOn(viewModel.reelsRepository.ioDispatcher)
            .catchError { }
            .collect(RemovedItemsCollector(viewModel))
    }
}
