/*
 * Marks the item screen as loading and leaves every other state field unchanged.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.update

private fun LoadingStateUpdater(
    chatViewModel: GroceryItemViewModel
) {
    chatViewModel.uiState.update {
        it.copy(
            isLoading = true
        )
    }
}
