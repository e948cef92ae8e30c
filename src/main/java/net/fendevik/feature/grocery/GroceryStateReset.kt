package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class GroceryStateReset(
    private val viewModel: GroceryStoreViewModel,
) {
    /**
     * Turns search loading and isSearching off in one atomic update.
     */
    suspend operator fun invoke(emit: FlowCollector<*>) {
        viewModel.uiState.update {
            it.copy(
                isSearchLoading = false,
                isSearching = false,
            )
        }
    }
}
