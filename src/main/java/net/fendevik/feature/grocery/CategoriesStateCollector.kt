/*
 * Receives each CouponsData a flow emits and writes it into the view model's uiState, ending
 * loading, clearing any error and replacing the coupon list with UI copies. Each coupon's branches
 * are mapped as well, and two price strings are built through GroceryMappers.formatPrice from the
 * view model's currencyPrice and the UiRestaurant's currency.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Collects coupon data into the screen state. Maps each coupon to its UI mirror with
 * the prices pre-formatted with the restaurant's currency.
 */
internal class CategoriesStateCollector(
    private val used: GroceryStoreViewModel,
    private val params: UiRestaurant,
) : FlowCollector<CouponsData> {
    /**
     * Runs once per upstream emission, and each run swaps in a whole new coupon list instead of
     * appending, so the latest emission is what the screen shows.
     */
    override suspend fun emit(couponsData: CouponsData) {
        // update re-runs the lambda if uiState changes concurrently, so the copy is always based
        // on the newest state and fields not set here keep their values.
        used.uiState.update {
            it.copy(
                isLoading = false,
                error = null,
                couponList = UICouponsList(
                    couponsData.coupons.map {
                        // Inside this lambda it is the coupon, shadowing the outer state, and an
                        // empty coupons list yields an empty UICouponsList.
                        UICoupon(
                            code = it.code,
                            name = it.name,
                            endDate = it.endDate,
                            branches = it.branches.map {
                                // Here it is the branch; branch order is kept and only id and name
                                // are carried over.
                                UICouponsBranch(
                                    branchId = it.branchId,
                                    branchName = it.branchName,
                                )
                            },
                            minimumOrderAmount = it.minPurchase,
                            type = it.type,
                            subType = it.subType,
                            discount = it.discountAmount,
                            maximumDiscountAmount = it.maxDiscount,
                            couponValidTimes = it.usageLimit,
                            discountText = GroceryMappers.formatPrice(
                                it.maxDiscount,
                                used.currencyPrice,
                                params.currency,
                                null,
                            ),
                            maximumDiscountWithCurrency = GroceryMappers.formatPrice(
                                it.minPurchase,
                                used.currencyPrice,
                                params.currency,
                                null,
                            ),
                        )
                    },
                ),
            )
        }
    }
}
