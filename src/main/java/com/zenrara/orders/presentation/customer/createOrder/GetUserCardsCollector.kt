/*
 * Adds the user's saved cards, converted to payment UI models, to the payment methods in the
 * create-order view model's state, and can then pick one automatically. A failure ends card
 * loading and stores an authentication or general error, in the same way as the other collectors.
 * With autoSelect set, the last enabled method in the combined list goes to
 * model.handlePaymentResult after the state has been written.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.payment.domain.model.CardDetails
import kotlinx.coroutines.flow.FlowCollector

internal class GetUserCardsCollector(
    private val model: CreateOrderViewModel,
    private val autoSelect: Boolean
) : FlowCollector<NetworkResult<*>> {


    override suspend fun emit(value: NetworkResult<*>) {
        handleResult(value)
    }

    suspend fun handleResult(r: NetworkResult<*>): Unit {
        when (r) {
            is NetworkError -> {
                val s = model.state
                do { val o = s.value }
                while ( !s.compareAndSet(o,   model.state.value.copy(isCardsLoading = false, authenticationError = if (r.exception is AuthenticationException) AuthenticationException(r.exception.message, { model.refreshState() }) { model.refreshState() } else null, errorInfo = if (r.exception is AuthenticationException) null else ErrorInfo(r.exception.message ?: "", { model.refreshState() }) { model.refreshState() })) )
            }

            is NetworkSuccess -> {
                // Cards are converted once, before the compareAndSet loop, so a retry does not
                // repeat the conversion. Data that is not an Iterable throws a ClassCastException.
                val cards = (r.data as Iterable<CardDetails>).map { card ->
                    model.paymentPresentationSourceOf().toUiModel(card)
                }
                val s = model.state
                do { val o = s.value }
                // The converted cards are added after the methods already in state rather than
                // replacing them.
                while ( !s.compareAndSet(o,   model.state.value.copy(paymentMethods = (model.state.value.paymentMethods + cards), isCardsLoading = false)) )
                // This runs only after a successful load, and it reads the state again so that the
                // new cards are included. For example, with [A enabled, B enabled, C disabled],
                // the reversed order is C, B, A and B is chosen. If no method is enabled, nothing
                // is selected.
                if (autoSelect) {
                    // selects the last enabled payment method
                    val _ref = model.state.value.paymentMethods.toList().reversed().find { it.isEnabled }
                    (_ref)?.let { card ->
                        model.handlePaymentResult(card)
                    }
                }
            }
        }
    }
}
