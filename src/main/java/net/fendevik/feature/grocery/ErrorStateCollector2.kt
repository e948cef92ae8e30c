/*
 * Puts the item screen into an error state: loading ends, the given error is stored and any shown
 * data is dropped.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.common.data.FendevikError
import kotlinx.coroutines.flow.update

private fun ErrorStateCollector2(
    error: FendevikError?,
    viewModel: GroceryItemViewModel
) {
    viewModel.uiState.update {
        it.copy(isLoading = false, error = error, data = null)
    }
}
