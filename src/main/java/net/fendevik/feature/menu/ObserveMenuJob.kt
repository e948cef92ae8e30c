/*
 * Calls the favourite repository's removeSubCategoryItem for this page and the selected item's
 * user, then feeds the results into the view model's uiState. Each emission first clears error and
 * loading, and then StateUpdateCollector also clears isFavourite. When catchError's handler runs,
 * it only sets isLoading to false.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError

class ObserveMenuJob(
    private val viewModel: StoreMenuViewModel,
    private val pageIndex: Int,
) {
    suspend fun run() {
        val favouriteStoreRepository = viewModel.favouriteStoreRepository
        // With no selected item, the call goes out with user ID 0.
        val userId = viewModel.selectedItemId.value?.userId ?: 0L
        // flowOn moves only the upstream repository flow to the IO dispatcher; the state updates
        // and the collector run in the caller's context.
        favouriteStoreRepository.removeSubCategoryItem(pageIndex, userId)
            .flowOn(favouriteStoreRepository.ioDispatcher)
            .onEach { viewModel.uiState.update { it.copy(error = null, isLoading = false) } }
            .catchError {
                viewModel.uiState.update { state -> state.copy(isLoading = false) }
            }
            .collect(StateUpdateCollector(viewModel))
    }
}
