/*
 * Reacts to a coupons result by keeping only the active coupons usable at the chosen store. It
 * passes those coupons through the view model's coupon repository and stores the result in the
 * create-order state, with a flag saying whether any coupon remains. Results that are not a
 * success are ignored.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.profile.domain.model.UserCouponsResponse

import kotlinx.coroutines.flow.FlowCollector

internal class CouponsCollector(private val model: CreateOrderViewModel, private val storeId: Long?):
    FlowCollector<NetworkResult<*>> {
    override suspend fun emit(result: NetworkResult<*>) {
        if (result is NetworkSuccess) {
            val response = result.data as UserCouponsResponse
            val state = model.getState()

            // This is a compare-and-set retry loop: the new state is rebuilt from the latest value
            // until no other update slips in between the read and the write.
            while (true) {
                val oldState = state.value

                // Filter active coupons by selected store (if any)
                val filteredCoupons = response.activeCoupons
                    .filter { coupon ->
                        val couponStores = coupon.stores
                        if (couponStores.isEmpty()) return@filter true // store-agnostic coupon
                        // A coupon that lists stores is kept only if one of them matches. With a
                        // null storeId, only a store whose id is null would match.
                        couponStores.any { it.id == storeId?.toInt() }
                    }

                // True when there are available coupons *applicable* to the selected store
                val isNewWithCoupons = filteredCoupons.isNotEmpty()

                val couponRepoLocal = model.couponRepository

                // Update the coupons in the state (Filtered)
                val newState = oldState.copy(
                    appliedCoupons = couponRepoLocal.filterCoupons(filteredCoupons),
                    hasAvailableCoupons = isNewWithCoupons
                )

                if (state.compareAndSet(oldState, newState)) {
                    break
                }
            }
        }
    }
}
