/*
 * Checks a coupon for an order and reports the result on a NetworkResult collector. invoke
 * converts the domain request with toCreateOrderRequest, calls the remote coupon check, and passes
 * each response through CouponStatusCollector as a success. If the remote flow fails,
 * CouponStatusErrorHandler emits one mapped error.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CouponResponse
import com.zenrara.orders.domain.mapper.customer.toCreateOrderRequest
import com.zenrara.orders.domain.model.customer.CreateOrderRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

// Requests the coupon status and emits the mapped response or the mapped error
internal class CouponStatusFlow(
    private val repository: OrdersRepositoryImpl,
    private val orderId: Long,
    private val orderRequest: CreateOrderRequest,
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<CouponResponse>>) {
        // The error is emitted straight to the caller's collector, not through catch's own emit;
        // exceptions raised downstream in CouponStatusCollector are outside catch's reach and
        // propagate from invoke.
        repository.orderRemote.checkCouponStatus(
            orderId,
            orderRequest.toCreateOrderRequest()
        ).catch { error ->
            CouponStatusErrorHandler(collector).handle(error)
        }.collect(CouponStatusCollector(collector, repository))
    }
}
