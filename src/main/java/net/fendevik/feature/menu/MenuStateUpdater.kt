package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Maps each emitted CouponsList into MenuViewModel2's uiState, keeping the rest of the state.
 */
internal class MenuStateUpdater(
    private val viewModel: MenuViewModel2,
    private val currencyProvider: UiRestaurant
) :
    FlowCollector<CouponsList> {

    override suspend fun emit(value: CouponsList) {
        with(viewModel) {
            // update may rerun this lambda when the state changes at the same time, so getCurrency
            // can be called more than once per emission.
            uiState.update { curr ->
                val currency = currencyProvider.getCurrency()
                // Every emission clears loading and error and replaces the whole coupon list
                // rather than merging it.
                curr.copy(
                    isLoading = false,
                    errorMessage = null,
                    coupon = CouponsList2(
                        coupons = value.coupons.map { coupon ->
                            UiCoupon(
                                coupon.couponCode,
                                coupon.couponName,
                                coupon.endDate,
                                coupon.branches.map {
                                    CouponsBranch(
                                        branchId = it.branchId, branchName = it.branchName
                                    )
                                },
                                coupon.discount,
                                coupon.couponSubType,
                                coupon.couponType,
                                coupon.maximumDiscountAmount,
                                coupon.minimumOrderAmount,
                                coupon.couponValidTimes,
                                formatPrice(
                                    coupon.maximumDiscountAmount,
                                    currencyPrice,
                                    currency,
                                    null
                                ),
                                formatPrice(
                                    coupon.minimumOrderAmount,
                                    currencyPrice,
                                    currency,
                                    null
                                ),
                            )
                        })
                )
            }
        }
    }
}
