/*
 * Each Unit emission clears loading, error and the favourite flag in the view model's UI state in
 * a single update call.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class GroceryStateUpdater(
    private val viewModel: GroceryStoreViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel._uiState.update {
            it.copy(
                isLoading = false,
                error = null,
                isFavourite = false,
            )
        }
    }
}
