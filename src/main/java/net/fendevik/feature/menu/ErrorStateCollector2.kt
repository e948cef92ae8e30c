/*
 * Clears loading and the favourite flag on the menu view model's UI state and records the given
 * error, which may be null.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ErrorStateCollector2(
    private val viewModel: StoreMenuViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        error: FendevikError?,
    ) {
        // update retries its copy if the state changes concurrently, so this lambda may run more
        // than once.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                error = error,
                isFavourite = false,
            )
        }
    }
}
