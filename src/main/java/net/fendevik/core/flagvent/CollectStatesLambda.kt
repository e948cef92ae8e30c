package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.collect
import net.fendevik.core.common.extensions.catchError

/**
 * Collects sync states and reloads local flags after successful sync.
 */
private class CollectStatesLambda(private val viewModel: FlagventViewModel) {
    /**
     * Only Success triggers reload, and other sync states are ignored. This suspends while the
     * flow runs.
     */
    suspend fun invoke() {
        viewModel.repository.observeSyncState()
            .catchError { }
            .collect { state ->
                if (state is FlagsSyncState.Success) viewModel.reload()
            }
    }
}
