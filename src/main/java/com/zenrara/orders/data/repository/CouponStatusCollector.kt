/*
 * Adapts the coupon check response flow: each CheckCouponResponseDto is converted to a
 * CouponResponse by the repository's customerPaymentMapper and forwarded to the wrapped collector
 * as a NetworkResult success.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CouponResponse
import com.zenrara.orders.data.remote.dto.customer.response.CheckCouponResponseDto
import kotlinx.coroutines.flow.FlowCollector

internal class CouponStatusCollector(
    private val collector: FlowCollector<NetworkResult<CouponResponse>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<CheckCouponResponseDto> {
    override suspend fun emit(value: CheckCouponResponseDto) {
        collector.emit(NetworkResult.success(repository.customerPaymentMapper.map(value)))
    }
}
