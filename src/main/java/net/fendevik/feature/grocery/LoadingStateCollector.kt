/*
 * Collects Boolean values and writes each into the view model's UI state as isFavourite.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LoadingStateCollector(
    private val viewModel: GroceryStoreViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each emitted value also clears the loading flag and any error, whether it is true or
        // false.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                error = null,
                isFavourite = value,
            )
        }
    }
}
