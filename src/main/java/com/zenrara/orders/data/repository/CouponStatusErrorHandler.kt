package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CouponResponse
import kotlinx.coroutines.flow.FlowCollector

// Forwards a failed coupon status request to the downstream collector as an error result
internal class CouponStatusErrorHandler(private val collector: FlowCollector<NetworkResult<CouponResponse>>) {
    /**
     * Called from the flow's catch block, so it sees only upstream request failures.
     */
    suspend fun handle(exception: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(exception)))
    }
}
