package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

/**
 * Puts [error] into the UI state of [stateHolder].
 */
internal class GroceryErrorUpdater(
    private val error: FendevikError,
    private val stateHolder: GroceryStoreViewModel
) {

    suspend fun update() {
        // An error also stops the search spinner.
        stateHolder.uiState.update {
            it.copy(
                isSearchLoading = false,
                error = error,
            )
        }
    }
}
