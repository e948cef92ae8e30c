/*
 * Turns a received coupon list into UI coupons and writes them into the view model's uiState,
 * clearing the loading flag and any error. The currency is read from the UiRestaurant passed at
 * construction, inside each update. currencyPrice and formatPriceWithCurrency are resolved within
 * with(viewModel) and combined with that currency to build the two formatted amounts.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Maps each emitted CouponsList into StoreMenuViewModel's uiState, keeping the rest of the state.
 */
internal class MenuStateUpdater(
    private val viewModel: StoreMenuViewModel,
    private val currencyProvider: UiRestaurant
) :
    FlowCollector<CouponsList> {

    /**
     * Runs once per emitted list. Each call replaces the whole coupon field, so coupons from an
     * earlier list are not merged in.
     */
    override suspend fun emit(value: CouponsList) {
        with(viewModel) {
            // MutableStateFlow.update may rerun this lambda if uiState changes concurrently, so it
            // only reads curr and builds a new value.
            uiState.update { curr ->
                val currency = currencyProvider.currency
                // maximumDiscountWithCurrency is formatted from maximumDiscountAmount, and
                // discountText from minimumOrderAmount, not from discount. Both calls pass null as
                // the last argument.
                curr.copy(
                    isLoading = false,
                    error = null,
                    coupon = CouponsList2(
                        coupons = value.couponsList.map { coupon ->
                            UICoupon(
                                code = coupon.code,
                                name = coupon.name,
                                endDate = coupon.endDate,
                                branches = coupon.branches.map {
                                    UICouponsBranch(
                                        branchId = it.branchId, branchName = it.branchName
                                    )
                                },
                                discount = coupon.discount,
                                subType = coupon.subType,
                                type = coupon.type,
                                maximumDiscountAmount = coupon.maximumDiscountAmount,
                                minimumOrderAmount = coupon.minimumOrderAmount,
                                couponValidTimes = coupon.couponValidTimes,
                                maximumDiscountWithCurrency = formatPriceWithCurrency(
                                    coupon.maximumDiscountAmount,
                                    currencyPrice,
                                    currency,
                                    null
                                ),
                                discountText = formatPriceWithCurrency(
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
