/*
 * A flow collector that discards every network result it receives, so collecting through it
 * changes no state.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.network.NetworkResult

import kotlinx.coroutines.flow.FlowCollector

internal object NoOpSubmitPaymentCollector : FlowCollector<NetworkResult<*>> {
    override suspend fun emit(result: NetworkResult<*>) {
        // Results are ignored
    }
}
