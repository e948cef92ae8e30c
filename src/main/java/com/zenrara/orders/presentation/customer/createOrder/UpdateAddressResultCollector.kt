/*
 * Applies the result of an address update to CreateOrderViewModel state and, on success, goes
 * straight on to placing the order. Both branches mark the address as submitted and stop loading.
 * They differ in whether the error fields are cleared or filled.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UpdateAddressResultCollector(
    private val model: CreateOrderViewModel
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkSuccess -> {
                // Clears errorVisible and both error fields, so a failure left from an earlier
                // attempt is not shown after this success.
                model.getState().update {
                    model.getState().value.copy(
                        errorVisible = false,
                        isAddressSubmitted = true,
                        isLoading = false,
                        isAuthenticationIssue = null,
                        error = null
                    )
                }
                // Dispatched only on success and after the state above has been written, so a
                // failed address update never leads to an order.
                model.handleEvent(CreateOrderAction.PlaceOrder)
            }

            is NetworkResult.NetworkError -> {
                model.getState().update {
                    // isAddressSubmitted is set to true even on failure, and errorVisible is left
                    // unchanged. An AuthenticationException fills isAuthenticationIssue and any
                    // other exception fills error, with callbacks that only call
                    // model.refreshState().
                    model.getState().value.copy(
                        isAddressSubmitted = true,
                        isLoading = false,
                        isAuthenticationIssue = if (value.exception is AuthenticationException) AuthenticationException(
                            message = (value.exception as AuthenticationException).message,
                            positiveAction = { model.refreshState() },
                            onCancel = { model.refreshState() }
                        ) else null,
                        error = if (value.exception !is AuthenticationException) ErrorInfo(
                            message = value.exception.message ?: "",
                            onRetry = { model.refreshState() },
                            onDismiss = { model.refreshState() }
                        ) else null
                    )
                }
            }
        }
    }
}
