package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.update

/** Clears the loading flag in the screen state. */
internal suspend fun GroceryStoreViewModel.resetGroceryStateCollector() {
    // update applies the copy atomically, so fields other collectors change meanwhile are kept.
    uiState.update {
        it.copy(isLoading = false)
    }
}
