/*
 * Records a caught error in the grocery store view model's UI state, setting data to null and
 * hasGrocery to false in one update.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class GroceryScreenErrorUpdater(
    private val viewModel: GroceryStoreViewModel,
) {
    private var error: FendevikError? = null
    
    suspend operator fun invoke(collector: FlowCollector<Flow<Unit>>, caughtError: FendevikError) {
        error = caughtError
        // Copying from the current state leaves every field except these three unchanged.
        viewModel.uiState.update { currentState ->
            currentState.copy(
                hasGrocery = false,
                error = error,
                data = null
            )
        }
    }
}
