/*
 * Adapts the checkout response flow: each CheckOutResponseDto is converted to CheckoutDetails
 * through the repository's customerListMapper and forwarded as a NetworkResult success. Failures
 * are not handled here; CheckoutFlow routes them to CheckoutErrorHandler.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CheckoutDetails
import com.zenrara.orders.data.remote.dto.customer.response.CheckOutResponseDto
import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutCollector(
    private val collector: FlowCollector<NetworkResult<CheckoutDetails>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<CheckOutResponseDto> {
    override suspend fun emit(value: CheckOutResponseDto) {
        collector.emit(NetworkResult.success(repository.customerListMapper.toDomain(value)))
    }
}
