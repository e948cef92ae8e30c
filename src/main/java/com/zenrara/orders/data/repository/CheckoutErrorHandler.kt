package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CheckoutDetails
import kotlinx.coroutines.flow.FlowCollector

// Forwards a failed checkout request to the downstream collector as an error result
internal class CheckoutErrorHandler(private val collector: FlowCollector<NetworkResult<CheckoutDetails>>) {
    /**
     * Called from CheckoutFlow's catch, so only failures of the checkout request reach it.
     */
    suspend fun handle(exception: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(exception)))
    }
}
