/*
 * Receives the created order, first runs the cart count flow to its end, then maps the order with
 * customerMapper and emits it as a success result on the wrapped collector.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ConfirmOrderCollector(private val impl: OrdersRepositoryImpl, private val collector: FlowCollector<NetworkResult<Any?>>) : FlowCollector<GetCustomerOrdersItemDto> {
    override suspend fun emit(value: GetCustomerOrdersItemDto) {
        // Wait on the cart repository's flow before reporting the confirmed order
        impl.cartRepository
            .getTotalNumberOfCarts()
            .collect()
        collector.emit(NetworkResult.success<Any?>(impl.customerMapper(value)))
    }
}
