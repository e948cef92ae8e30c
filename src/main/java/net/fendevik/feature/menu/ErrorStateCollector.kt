/*
 * Pushes a stored error into the view model's UI state, stopping loading and clearing store info
 * and menu.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ErrorStateCollector(private val viewModel: StoreMenuViewModel) {
    /**
     * Read by collect(); if it is still null, the state is cleared but no error is shown.
     */
    var error: FendevikError? = null

    fun collect() {
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                storeInfoError = error,  // Show error
                storeInfo = null,
                storeMenu = null,
            )
        }
    }
}
