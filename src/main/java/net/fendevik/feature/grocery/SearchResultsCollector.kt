package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class SearchResultsCollector(
    private val viewModel: GroceryViewModel2,
    private val pageSize: Int,
    private val timeoutMillis: Long,
) {
    suspend fun collect() {
        val repository = viewModel.favouriteStoreRepository
        // flowOn moves only the emitter onto the repository dispatcher; onStart, catchError and
        // collection stay in the caller's context.
        flow(DelayedFlowEmitter(repository, pageSize, timeoutMillis))
            .flowOn(repository.dispatcher)
            .onStart(ResetGroceryStateCollector(viewModel))
            .catchError(SearchErrorStateReducer(viewModel))
            .collect(GroceryStateUpdater(viewModel))
    }
}
