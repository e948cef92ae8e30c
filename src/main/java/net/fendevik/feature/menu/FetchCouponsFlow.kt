/*
 * Fetches one page of a store's coupons, maps each nullable DTO entry into a DiscountDetails with
 * defaults, and emits everything once as a CouponsList with the server message.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.extensions.formatDate

suspend fun FlowCollector<CouponsList>.fetchCouponsFlow(
    repository: CouponsRepositoryHolder,
    storeId: Int,
    pageNumber: Int
) {
    // The cast throws ClassCastException unless the holder's remote is a RestaurantCouponsApi.
    val dto = (repository.remote as RestaurantCouponsApi)
        .fetchCoupons(storeId, pageNumber)

    // A null content list yields an empty list; missing text becomes empty, missing amounts 0.0,
    // and missing branch ids or usage counts Int.MIN_VALUE.
    val list = dto.content.orEmpty().map { item ->
        DiscountDetails(
            code = item.code.orEmpty(),
            name = item.name.orEmpty(),
            endDate = item.endDate.orEmpty().formatDate(),
            branches = item.branches.orEmpty().map { b ->
                BranchInfo(branchId = b.branchId ?: Int.MIN_VALUE, branchName = b.branchName.orEmpty())
            },
            minimumOrderAmount = item.minimumOrderAmount ?: 0.0,
            type = when (item.type) {
                // Type 1 is ProductsDiscount and 3 is DeliveryDiscount; 2, null or any other value
                // becomes Cashback.
                1 -> CouponType2.ProductsDiscount
                3 -> CouponType2.DeliveryDiscount
                else -> CouponType2.Cashback
            },
            subType = when (item.subType) {
                // Subtype 2 is Percentage and 3 is FixedDeliveryPrice; anything else, null
                // included, is FixedDiscount.
                2 -> CouponSubType.Percentage
                3 -> CouponSubType.FixedDeliveryPrice
                else -> CouponSubType.FixedDiscount
            },
            discount = item.discount ?: 0.0,
            maximumDiscountAmount = item.maximumDiscountAmount ?: 0.0,
            couponValidTimes = item.allowedNumberOfUsagePerCustomer ?: Int.MIN_VALUE
        )
    }
    emit(
        CouponsList(
            couponsList = list,
            message = dto.message.orEmpty()
        )
    )
}
