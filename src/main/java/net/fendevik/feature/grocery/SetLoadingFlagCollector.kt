/*
 * Sets isLoading on the view model's uiState directly and emits nothing to the receiver collector.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

suspend fun FlowCollector<GrocerySubCategoryUiState>.setLoadingFlagCollector(
    viewModel: GrocerySubCategoryViewModel
) {
    viewModel.uiState.update {
        it.copy(isLoading = true)
    }
}
