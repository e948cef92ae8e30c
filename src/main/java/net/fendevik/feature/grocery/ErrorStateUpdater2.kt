/*
 * Switches the grocery view model's UI state to an error result, stopping loading and dropping
 * content.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ErrorStateUpdater2(private val viewModel: GroceryViewModel) {
    suspend operator fun invoke(error: FendevikError) {
        viewModel.uiState.update {
            it.copy(isLoading = false, error = error, content = null)
        }
    }
}
