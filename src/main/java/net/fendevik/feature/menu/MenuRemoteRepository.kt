package net.fendevik.feature.menu

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow

class MenuRemoteRepository(
    private val remoteDataSource: MenuUiState,
    val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Cold flow: each collection runs the remote favourite check again and emits its single
     * result.
     */
    fun isFavourite(branchId: Int, itemId: Long) = flow {
        emit(remoteDataSource.isFavourite(branchId, itemId))
    }

    // Runs the remote call, then signals completion with Unit
    fun removeSubCategoryItem(branchId: Int, itemId: Long) = flow {
        remoteDataSource.removeFavourite(branchId, itemId)
        emit(Unit)
    }

    // Adds the store to the user's favourites and emits the server's answer.
    fun fetchFavouriteStore(branchId: Int, itemId: Long) = flow {
        emit(remoteDataSource.addFavourite(branchId, itemId))
    }
}
