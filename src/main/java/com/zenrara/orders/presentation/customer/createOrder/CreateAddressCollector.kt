/*
 * Collects the result of an address-creation request and writes it into the create-order view
 * model's state. A failure ends the adding flag and stores either an authentication error or a
 * general error, each wired to model.refreshState(). A success marks the address saved, clears
 * both errors and then dispatches CreateOrderAction.AddressCreated back to the model.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import kotlinx.coroutines.flow.FlowCollector

class CreateAddressCollector(private val model: CreateOrderViewModel) : FlowCollector<NetworkResult<*>> {
    /**
     * Each emitted value goes straight to handleResult, so collecting a flow and calling
     * handleResult directly behave the same.
     */
    override suspend fun emit(value: NetworkResult<*>) {
        handleResult(value)
    }

    suspend fun handleResult(r: NetworkResult<*>): Unit {
        when (r) {
            is NetworkError -> {
                val s = model.state
                do { val o = s.value }
                // An AuthenticationException fills authenticationError and leaves errorInfo null;
                // any other exception does the reverse, and a null message becomes an empty
                // string. Both callbacks given to either error call model.refreshState(). The loop
                // repeats the write until compareAndSet succeeds.
                while ( !s.compareAndSet(o, model.state.value.copy(addressRequestCompleted = true, isAddingAddress = false, authenticationError = if (r.exception is AuthenticationException) AuthenticationException(r.exception.message, { model.refreshState() }) { model.refreshState() } else null, errorInfo = if (r.exception is AuthenticationException) null else ErrorInfo(r.exception.message ?: "", { model.refreshState() }) { model.refreshState() })) )
            }
            is NetworkSuccess -> {
                val s = model.state
                do { val o = s.value }
                while ( !s.compareAndSet(o, model.state.value.copy(isAddressSaved = true, addressRequestCompleted = true, isAddingAddress = false, authenticationError = null, errorInfo = null)) )
                // The event is dispatched after the state write, so the model's state already
                // shows isAddressSaved = true when the event is handled.
                model.handleEvent(CreateOrderAction.AddressCreated)
            }
        }
    }
}
