/*
 * Fetches a branch's store coupons once per collection and emits them as one CouponsData, turning
 * each nullable DTO into a GroceryCoupon with defaults for missing fields. Nothing is caught, so a
 * failing fetch reaches the collector.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.common.extensions.formatDate
import net.fendevik.feature.menu.CouponSubType
import net.fendevik.feature.menu.CouponType2

fun GroceryCouponsFlow(repository: MenuItemRepository, storeId: Int, branchId: Int): Flow<CouponsData> = flow {
    val response = repository.remote.fetchStoreCoupons(storeId, branchId)
    // A null content list yields an empty coupon list, not an error.
    val coupons = (response.content ?: emptyList()).map { dto ->
        GroceryCoupon(
            code = dto.code ?: "",
            name = dto.name ?: "",
            endDate = (dto.endDate ?: "").formatDate(),
            branches = (dto.branches ?: emptyList()).map {
                BranchRef(
                    branchId = it.branchId ?: Int.MIN_VALUE,
                    branchName = it.branchName ?: ""
                )
            },
            minPurchase = dto.minimumOrderAmount ?: 0.0,
            type = when (dto.type) {
                // Unknown or null type codes fall back to Cashback; for example, type 5 gives
                // Cashback.
                1 -> CouponType2.ProductsDiscount
                2 -> CouponType2.Cashback
                3 -> CouponType2.DeliveryDiscount
                else -> CouponType2.Cashback
            },
            subType = when (dto.subType) {
                // Subtype codes outside 1 to 3, or null, become FixedDiscount.
                1 -> CouponSubType.FixedDiscount
                2 -> CouponSubType.Percentage
                3 -> CouponSubType.FixedDeliveryPrice
                else -> CouponSubType.FixedDiscount
            },
            discountAmount = dto.discount ?: 0.0,
            maxDiscount = dto.maximumDiscountAmount ?: 0.0,
            usageLimit = dto.allowedNumberOfUsagePerCustomer ?: Int.MIN_VALUE
        )
    }
    emit(CouponsData(coupons, response.message ?: ""))
}
