/*
 * Runs one checkout call and reports its outcome on a NetworkResult collector. invoke converts the
 * domain request with toOrderRequest, calls the remote checkout with the order id, and sends each
 * response through CheckoutCollector as a success. A failure of the remote flow becomes a single
 * mapped error via CheckoutErrorHandler.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CheckoutDetails
import com.zenrara.orders.domain.mapper.customer.toOrderRequest
import com.zenrara.orders.domain.model.customer.CreateOrderRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

// Sends the checkout request and emits the mapped response or the mapped error
internal class CheckoutFlow(
    private val repository: OrdersRepositoryImpl,
    private val orderId: Long,
    private val orderRequest: CreateOrderRequest,
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<CheckoutDetails>>) {
        // catch only sees exceptions from the remote flow upstream of it; an exception thrown
        // while CheckoutCollector maps or emits a value propagates out of invoke instead of
        // becoming an error result.
        repository.orderRemote.checkout(
            orderId,
            orderRequest.toOrderRequest()
        ).catch { error ->
            CheckoutErrorHandler(collector).handle(error)
        }.collect(CheckoutCollector(collector, repository))
    }
}
