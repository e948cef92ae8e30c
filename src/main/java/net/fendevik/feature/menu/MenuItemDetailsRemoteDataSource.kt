package net.fendevik.feature.menu

import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.GetMenuItemDetailsResponseDto

/**
 * The item details' remote source, as MenuItemDetailsRemoteSource serves it.
 */
interface MenuItemDetailsRemoteDataSource {
    suspend fun getMenuItemDetails(restaurantId: String?, branchId: String?, productId: String?): GetMenuItemDetailsResponseDto
}
