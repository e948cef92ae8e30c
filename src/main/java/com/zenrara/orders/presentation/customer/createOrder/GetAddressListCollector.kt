/*
 * Turns the result of an address-list request into the shipping-address list held in the
 * create-order view model's state. A success maps each AddressDetails through
 * model.formDataSourceOf().toShippingAddress and stores the list. A failure sets the list to null
 * and records an authentication or general error. Both paths clear the addresses-loading flag.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import kotlinx.coroutines.flow.FlowCollector

class GetAddressListCollector(private val model: CreateOrderViewModel) : FlowCollector<NetworkResult<*>> {
    override suspend fun emit(value: NetworkResult<*>) {
        handleResult(value)
    }

    suspend fun handleResult(r: NetworkResult<*>): Unit {
        when (r) {
            is NetworkError -> {
                val s = model.state
                do { val o = s.value }
                // A failed load leaves shippingAddresses as null, not as an empty list. The error
                // split is the same as in the other collectors: authentication failures go to
                // authenticationError, all others go to errorInfo, with an empty message when the
                // exception has none.
                while ( !s.compareAndSet(o,   model.state.value.copy(shippingAddresses = null, isAddressesLoading = false, authenticationError = if (r.exception is AuthenticationException) AuthenticationException(r.exception.message, { model.refreshState() }) { model.refreshState() } else null, errorInfo = if (r.exception is AuthenticationException) null else ErrorInfo(r.exception.message ?: "", { model.refreshState() }) { model.refreshState() })) )
            }
            is NetworkSuccess -> {
                val s = model.state
                do { val o = s.value
                    // The mapping sits inside the loop, so it is redone on each compareAndSet
                    // retry. Data that is not an Iterable throws a ClassCastException here.
                    val shippingAddresses = (r.data as Iterable<AddressDetails>).map { details -> model.formDataSourceOf().toShippingAddress(details) }
                }
                // A success only replaces the list and the loading flag, so any
                // authenticationError or errorInfo already in state stays as it was.
                while ( !s.compareAndSet(o,   model.state.value.copy(shippingAddresses = shippingAddresses, isAddressesLoading = false)) )
            }
        }
    }
}
