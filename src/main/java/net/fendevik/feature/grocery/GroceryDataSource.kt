package net.fendevik.feature.grocery

import net.fendevik.feature.grocery.data.remote.dto.getStoreCoupons.CouponsResponseDto

/**
 * The coupons of a store's branch.
 */
interface GroceryDataSource {
    suspend fun fetchStoreCoupons(storeId: Int, branchId: Int): CouponsResponseDto
}
