/*
 * Suspend error handler that ignores the collector and writes the error into the view model's
 * uiState, ending loading and setting isFavourite to null.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ErrorStateUpdater(val viewModel: GroceryStoreViewModel) :
    suspend (FlowCollector<*>, FendevikError) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<*>,
        error: FendevikError
    ) {
        viewModel.uiState.update {
            it.copy(isLoading = false, error = error, isFavourite = null)
        }
    }
}
