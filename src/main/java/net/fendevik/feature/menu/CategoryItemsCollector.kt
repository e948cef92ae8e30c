/*
 * Loads the items of one category for the selected user. It fetches them on the repository's IO
 * dispatcher, sends errors to ErrorStateUpdater and each emission to LoadingStateCollector, and
 * does nothing when no user is selected.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.common.extensions.catchError

class CategoryItemsCollector(
        private val viewModel: StoreMenuViewModel,
        private val categoryId: Int
) {
    suspend fun collect() {
        if (viewModel.selectedItemId.value == null) return
        viewModel.favouriteStoreRepository
                .fetchItems(categoryId, viewModel.selectedItemId.value?.userId ?: 0L)
                .flowOn(viewModel.favouriteStoreRepository.ioDispatcher)
                .catchError(ErrorStateUpdater(viewModel))
                .collect(LoadingStateCollector(viewModel))
    }
}
