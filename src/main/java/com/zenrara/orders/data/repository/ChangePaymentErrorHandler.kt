/*
 * Emits a NetworkResult error, built by ErrorMapper from any Throwable, to a collector expecting
 * OrderCustomerDetails; the caller decides which failures reach handle.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import kotlinx.coroutines.flow.FlowCollector

internal class ChangePaymentErrorHandler(private val collector: FlowCollector<NetworkResult<OrderCustomerDetails>>) {
    suspend fun handle(unknownHostException: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(unknownHostException)))
    }
}
