/*
 * Ends any loading or refreshing on the store view model and stores the given error; passing null
 * clears it.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

internal suspend inline fun GroceryStoreViewModel.ErrorStateCollector(error: FendevikError?) {
    uiState.update {
        it.copy(
            isLoading = false,
            error = error,
            isRefreshing = false
        )
    }
}
