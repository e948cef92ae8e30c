package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.extensions.formatDate

suspend fun FlowCollector<CouponsList>.fetchCouponsFlow(
    repository: CouponsRepositoryHolder,
    storeId: Int,
    pageNumber: Int
) {
    val dto = (repository.remote as RestaurantCouponsApi)
        .fetchCoupons(storeId, pageNumber)

    // A null content yields an empty list, and missing text fields become empty strings, so a
    // partial response still produces entries.
    val list = dto.content.orEmpty().map { item ->
        DiscountDetails(
            code = item.code.orEmpty(),
            title = item.name.orEmpty(),
            validUntil = formatDate(item.endDate.orEmpty()),
            branches = item.branches.orEmpty().map { b ->
                BranchInfo(branchId = b.branchId ?: Int.MIN_VALUE, branchName = b.branchName.orEmpty())
            },
            minCharge = item.minimumOrderAmount ?: 0.0,
            couponType = when (item.type) {
                // Any type other than 1 or 3, including null, becomes Cashback.
                1 -> CouponType2.ProductsDiscount
                3 -> CouponType2.DeliveryDiscount
                else -> CouponType2.Cashback
            },
            couponSubType = when (item.subType) {
                // Any subtype other than 2 or 3, including null, becomes FixedDiscount.
                2 -> CouponSubType.Percentage
                3 -> CouponSubType.FixedDeliveryPrice
                else -> CouponSubType.FixedDiscount
            },
            couponDiscount = item.discount ?: 0.0,
            maxAmountUsage = item.maximumDiscountAmount ?: 0.0,
            maxUsagePerCustomer = item.allowedNumberOfUsagePerCustomer ?: Int.MIN_VALUE
        )
    }
    // One emission per call, carrying the whole mapped page.
    emit(
        CouponsList(
            couponsList = list,
            message = dto.message.orEmpty()
        )
    )
}
