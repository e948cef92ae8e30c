/*
 * Per collection, calls the remote source's addFavourite for the store and branch and emits its
 * response once.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun StoreFetchFlow(
    repository: MenuItemRepository,
    storeId: Int,
    branchId: Long
): Flow<StoreFavoriteResponse> = flow {
    val response = repository.remoteSource.addFavourite(
        storeId,
        branchId
    )
    emit(response)
}
