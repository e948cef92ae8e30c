/*
 * Calls fetchFavouriteStore on the repository's IO dispatcher, runs MenuItemStateUpdater for each
 * emission, hands failures to ErrorStateCollector2 and lets FavouriteStoreCollector mark the store
 * favourite.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import net.fendevik.core.common.extensions.catchError

suspend fun favouriteStoreSuspend(
    viewModel: StoreMenuViewModel,
    id: Int
) {
    val repo = viewModel.favouriteStoreRepository
    val user = viewModel.selectedItemId.value
    // With no selected item, the user id falls back to 0.
    val userId = user?.userId ?: 0L

    repo.fetchFavouriteStore(id, userId)
        .flowOn(repo.ioDispatcher)
        .onEach { MenuItemStateUpdater(viewModel).run() }
        .catchError { ErrorStateCollector2(viewModel)(this, it) }
        .collect(
            FavouriteStoreCollector(viewModel)
        )
}
