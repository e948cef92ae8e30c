package net.fendevik.feature.menu

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow

internal class MenuRemoteRepositoryImpl(
    private val remote: MenuRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Cold flow: each collection runs the remote favourite check again and emits its single
     * result.
     */
    fun isFavourite(branchId: Int, itemId: Long) = flow {
        emit(remote.isFavourite(branchId, itemId))
    }

    // Runs the remote call, then signals completion with Unit
    fun removeSubCategoryItem(branchId: Int, itemId: Long) = flow {
        remote.removeSubCategoryItem(branchId, itemId)
        emit(Unit)
    }
}
