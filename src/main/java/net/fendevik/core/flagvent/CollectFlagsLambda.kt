/*
 * Mirrors each emission of the repository's local-flag flow into the view model's mutable state,
 * so the view model holds the latest list.
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.collect
import net.fendevik.core.common.extensions.catchError

/**
 * Collects the local flags into the view model.
 */
private class CollectFlagsLambda(
    private val viewModel: FlagventViewModel
) {
    suspend fun invoke() {
        // invoke suspends while collecting; errors reach an empty catchError handler.
        viewModel.repository.observeLocalFlags()
            .catchError { }
            .collect { localFlags ->
                viewModel.mutableLocalFlags.value = localFlags
            }
    }
}
