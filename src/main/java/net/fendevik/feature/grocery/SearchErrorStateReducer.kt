/*
 * On a search error, updates the view model's shared UI state: loading stops, the error is stored,
 * and the favourite flag is reset to false.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class SearchErrorStateReducer(
    private val viewModel: GroceryStoreViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        error: FendevikError,
    ) {
        viewModel.uiState.update { state ->
            state.copy(
                isLoading = false,
                error = error,
                isFavourite = false,
            )
        }
    }
}
