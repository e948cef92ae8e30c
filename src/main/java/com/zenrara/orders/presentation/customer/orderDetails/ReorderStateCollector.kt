/*
 * Maps reorder results onto the view model's UI state. Both outcomes clear isReorderLoading. A
 * success sets reorderSuccessful, and an error sets either an authentication prompt or an
 * ErrorInfo, and each of their actions calls forwardResetTransientState. Unlike the payment
 * collectors, it copies the uiState passed into update instead of rereading
 * forwardUiState().value. emit delegates each item to handleResult.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ReorderStateCollector(
    private val viewModel: OrderCustomerDetailsViewModel,
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) = handleResult(result = value)

    suspend fun handleResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkError -> {
                // The local val shadows the property with the same reference, and the action
                // lambdas below capture it.
                val viewModel = viewModel
                viewModel.forwardUiState().update { uiState ->
                    uiState.copy(
                        isReorderLoading = false,
                        authenticationException = result.error.takeIf { it is AuthenticationException }?.let { exception ->
                            AuthenticationException(
                                message = exception.message,
                                positiveAction = { viewModel.forwardResetTransientState() },
                                negativeAction = { viewModel.forwardResetTransientState() },
                            )
                        },
                        errorInfo = result.error.takeIf { it !is AuthenticationException }?.let { error ->
                            ErrorInfo(
                                message = error.message.orEmpty(),
                                onRetry = { viewModel.forwardResetTransientState() },
                                onDismiss = { viewModel.forwardResetTransientState() },
                            )
                        },
                    )
                }
            }

            is NetworkSuccess -> {
                // Success does not touch errorInfo or authenticationException, so an earlier error
                // stays set alongside reorderSuccessful.
                viewModel.forwardUiState().update { uiState ->
                    uiState.copy(
                        isReorderLoading = false,
                        reorderSuccessful = true,
                    )
                }
            }
        }
    }
}
