/*
 * Marks the menu screen as failed by rewriting the view model's UI state to drop loading and the
 * store menu and keep the given error, retrying compare-and-set until no concurrent update slips
 * in between.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

class ErrorStateReducer(
    private val viewModel: StoreMenuViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        fendevikError: FendevikError
    ) {
        val initialState = viewModel.uiState
        while (true) {
            val currentState = initialState.value
            val newState = currentState.copy(
                isLoading = false,
                menuListError = fendevikError,
                storeMenu = null
            )
            if (initialState.compareAndSet(currentState, newState)) {
                break
            }
        }
    }
}
