package net.fendevik.feature.menu

import net.fendevik.feature.menu.data.remote.dto.getMenuList.GetStoreMenuListResponseDto

/**
 * The store menu's remote source, as StoreMenuRemoteSource serves it and MenuRepository hands it on.
 */
interface StoreMenuDataSource {
    suspend fun getStoreMenuList(restaurantId: Int, branchId: Int): GetStoreMenuListResponseDto
}
